/*
 * Shows a configured error for an error-type string and handles the user's button presses.
 * showError looks up an ErrorConfiguration through ContentfulUtil.getFeatureSupport(). It then
 * presents it according to uiType: an ErrorView added to the root view's error_page layout, an
 * ErrorDialog, a CustomSnackbarUtil snackbar, or a material Snackbar. Each button press goes to
 * onClickButton, which maps the configured action type to listener callbacks, activity launches,
 * process exit or dismiss. The fields errorType, errorConfiguration, customCode and
 * episodeListingError are shared between these steps, so setters such as isEpisodeErrorShown and
 * setToastLayout must be called before showError to take effect.
 */
package com.syrabex.create.mvvm.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.ErrorDialog
import com.syrabex.create.custom.ErrorView
import com.syrabex.create.models.AppSettings
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.rest.models.contentful.ActionFlow
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity
import com.syrabex.create.mvvm.views.activities.DownloadsActivity
import com.syrabex.create.mvvm.views.activities.ListingActivity
import com.syrabex.create.mvvm.views.models.view.FlowActionType
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.views.SearchActivity
import com.quanenia.dcn.R
import com.google.android.material.snackbar.Snackbar

/**
 * mContext is a var because setContext can swap it later. Implementing ActionButtonClickListener
 * lets the custom snackbar's action button reach onClickButton through onActionButtonClicked.
 */
class ErrorUtil(private var mContext: Context) : CustomSnackbarUtil.ActionButtonClickListener {
    private var rootView: View? = null
    var errorDialog: ErrorDialog? = null
        private set
    var errorView: ErrorView? = null
        private set
    private var episodeListingError: Boolean = false
    private var errorPageLayout: FrameLayout? = null
    private var errorConfiguration: ErrorConfiguration? = null
    private var featureSupport: AppSettings? = null
    private var errorButtonClickListener: ErrorButtonClickListener? = null
    private var toolbar: Toolbar? = null
    /**
     * Kept so onClickButton can pass it to the listener and compare it against ErrorCodes values.
     */
    private var errorType: String = ""
    private var toastLayoutView: View? = null
    /**
     * Only showErrorWithCustomCode sets this, and nothing clears it, so later showError calls on
     * the same instance still pass the old code to page, popup and fullscreen views.
     */
    private var customCode :String? = null

    /**
     * The secondary constructors all chain to the primary one. A root view is needed for the
     * "page" style, while the toast and snackbar styles fall back to the activity's content view.
     */
    constructor(context: Context, view: View) : this(context) {
        this.rootView = view
    }

    constructor(context: Context, view: View, errorButtonClickListener: ErrorButtonClickListener) : this(context, view) {
        this.errorButtonClickListener = errorButtonClickListener
    }

    constructor(context: Context, view: View, errorButtonClickListener: ErrorButtonClickListener, toolbar: Toolbar) : this(context, view, errorButtonClickListener) {
        this.toolbar = toolbar
    }

    constructor(context: Context, errorButtonClickListener: ErrorButtonClickListener, toolbar: Toolbar) : this(context) {
        this.errorButtonClickListener = errorButtonClickListener
        this.toolbar = toolbar
    }

    constructor(context: Context, errorButtonClickListener: ErrorButtonClickListener) : this(context) {
        this.errorButtonClickListener = errorButtonClickListener
    }

    /**
     * Show error view based on the error type
     *
     */
    fun showError(errorType: String) {
        try {
            // When offline, nothing is shown and errorType keeps its previous value.
            if (CreateApp.isOffline()) return
            this.errorType = errorType
            val featureSupport = ContentfulUtil.getFeatureSupport()
            this.featureSupport = featureSupport
            if (featureSupport != null) {
                val configuration = featureSupport.findErrorConfiguration(errorType)
                if (configuration != null) {
                    // Stored so that onClickButton can read action types and flows, and dismiss
                    // can read uiType.
                    this.errorConfiguration = this.featureSupport?.findErrorConfiguration(errorType)
                    if (mContext is Activity) {
                        val activity = mContext as Activity
                        // A destroyed or finishing activity cannot host a dialog, so the error is
                        // dropped. errorType and errorConfiguration have already been replaced at
                        // this point, so a dialog still on screen now acts on the new
                        // configuration.
                        if (activity.isDestroyed || activity.isFinishing) {
                            return
                        } else {
                            if (errorDialog != null && errorDialog!!.isShowing) {
                                return
                            }
                        }
                    }
                    // uiType values not matched below, such as any unknown string, show nothing.
                    when (this.errorConfiguration?.uiType) {
                        "page" -> {
                            // The page view is built only while errorView is null. A new error
                            // does not replace one already added until dismiss clears it.
                            if (rootView != null && errorView == null) {
                                errorPageLayout = rootView?.findViewById(R.id.error_page)
                                errorView = ErrorView(mContext)
                                errorView!!.setprimaryListener { v -> onClickButton(true) }
                                errorView!!.setSecondaryListener { v -> onClickButton(false) }
                                errorView?.setErrorListing(episodeListingError)
                                errorView?.showError(errorType, featureSupport)
                                errorView?.setCustomCode(customCode)
                                errorPageLayout?.addView(errorView)
                                errorPageLayout?.visibility = View.VISIBLE
                            }
                        }
                        "popup" -> {
                            // The popup style passes uiType to ErrorDialog, while fullscreen uses
                            // the one-argument constructor. Popup also calls show before
                            // setErrorListing, whereas fullscreen calls it after.
                            errorDialog = ErrorDialog(mContext, errorConfiguration?.uiType)
                            errorDialog!!.setPrimaryListener { v -> onClickButton(true) }
                            errorDialog!!.setSecondaryListener { v -> onClickButton(false) }
                            errorDialog!!.show()
                            errorDialog!!.setErrorListing(episodeListingError)
                            errorDialog!!.setErrorCode(errorType, featureSupport)
                            errorDialog!!.setCustomCode(customCode)
                        }
                        "fullscreen" -> {
                            errorDialog = ErrorDialog(mContext)
                            errorDialog!!.setPrimaryListener { v -> onClickButton(true) }
                            errorDialog!!.setSecondaryListener { v -> onClickButton(false) }
                            errorDialog!!.setErrorListing(episodeListingError)
                            errorDialog!!.show()
                            errorDialog!!.setErrorCode(errorType, featureSupport)
                            errorDialog!!.setCustomCode(customCode)
                        }
                        "toast" -> {
                            // This cast requires an Activity context. Any other context throws
                            // here, and the outer catch only prints the exception.
                            val activity = mContext as Activity
                            if (rootView == null) {
                                rootView = activity.window.decorView.findViewById(android.R.id.content)
                            }
                            // A layout set through setToastLayout takes precedence over rootView
                            // as the anchor. The action button calls back into
                            // onActionButtonClicked.
                            CustomSnackbarUtil.showSnackBar(this@ErrorUtil.toastLayoutView
                                    ?: rootView, Translations.translate(errorConfiguration?.title), errorConfiguration?.primaryActionLabel, mContext, "download", featureSupport.theme, this@ErrorUtil, false, null)
                        }
                        "snackbar" -> {
                            val activity = mContext as Activity
                            if (rootView == null) {
                                rootView = activity.window.decorView.findViewById(android.R.id.content)
                            }
                            // setDuration(5000) overrides LENGTH_LONG. The action calls the
                            // listener's primary callback directly and bypasses onClickButton.
                            Snackbar.make(rootView!!, Translations.translate(errorConfiguration?.title), Snackbar.LENGTH_LONG).setAction(errorConfiguration?.primaryActionLabel) {
                                errorButtonClickListener?.onPrimaryOuterClickListener(errorType)
                            }.setDuration(5000).setActionTextColor(ThemeEngine.getColor(featureSupport.theme?.compositeStyle?.toastTheme?.text?.secondaryColor?.code)).show()
                        }
                        // A configuration with a null uiType gets a plain dialog, without the
                        // episode-listing flag or a custom code.
                        null -> {
                            errorDialog = ErrorDialog(mContext)
                            errorDialog!!.setPrimaryListener { v -> onClickButton(true) }
                            errorDialog!!.setSecondaryListener { v -> onClickButton(false) }
                            errorDialog!!.show()
                            errorDialog!!.setErrorCode(errorType, featureSupport)
                        }
                        else -> {
                        }
                    }
                } else {
                    // With no configuration, onClickButton sees a null action type, so only the
                    // secondary button does anything: it dismisses.
                    this.errorConfiguration = null
                    errorDialog = ErrorDialog(mContext)
                    errorDialog!!.setPrimaryListener { v -> onClickButton(true) }
                    errorDialog!!.setSecondaryListener { v -> onClickButton(false) }
                    errorDialog!!.show()
                    errorDialog!!.setErrorCode(errorType, featureSupport)
                }
            } else {
                this.errorConfiguration = null
                errorDialog = ErrorDialog(mContext)
                errorDialog!!.setPrimaryListener { v -> onClickButton(true) }
                errorDialog!!.setSecondaryListener { v -> onClickButton(false) }
                errorDialog!!.show()
                errorDialog!!.setErrorCode(errorType, featureSupport)
            }
        } catch (e: Exception) {
            // Every failure inside showError is printed and swallowed, so callers never see an
            // exception.
            e.printStackTrace()
        }

    }

    /**
     * On view button clicks
     *
     * @param isPrimary
     */
    private fun onClickButton(isPrimary: Boolean) {
        // This is null whenever there is no configuration, which is why the final branch tests for
        // null.
        val type = if (isPrimary) this.errorConfiguration?.primaryActionType else this.errorConfiguration?.secondaryActionType
        // RETRY notifies the primary callback whichever button was pressed. It dismisses unless
        // the error is TIME_DIFFERENCE_EXCEEDED, which stays visible. Without a listener, the
        // press does nothing.
        if (ErrorDialog.ErrorAction.RETRY.toString().equals(type, ignoreCase = true)) {
            if (errorButtonClickListener != null) {
                errorButtonClickListener?.onPrimaryOuterClickListener(errorType)
                if (!errorType.equals(ErrorCodes.TIME_DIFFERENCE_EXCEEDED.value, ignoreCase = true)) {
                    dismiss()
                }
            }
        } else if (!isPrimary && errorType == ErrorCodes.APP_NO_NETWORK.value) {
            if (ErrorDialog.ErrorAction.CUSTOM.toString().equals(type, ignoreCase = true)) {
                val downloadsIntent = Intent(mContext, DownloadsActivity::class.java)
                downloadsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mContext?.startActivity(downloadsIntent)
            }
        } else if (type.equals(ErrorDialog.ErrorAction.CANCEL.toString(), ignoreCase = true)) {
            // In search, listing and details screens with a listener, CANCEL is handed to the
            // listener instead of dismissing. Everywhere else it simply dismisses.
            if (errorButtonClickListener != null && (mContext is SearchActivity
                            || mContext is ListingActivity
                            || mContext is DetailsViewActivity)) {
                if (isPrimary) {
                    errorButtonClickListener!!.onPrimaryOuterClickListener(errorType)
                } else {
                    errorButtonClickListener!!.onSecondaryOuterClickListener(errorType)
                }
            } else {
                dismiss()
            }
        } else if (type.equals(ErrorDialog.ErrorAction.EXIT.toString(), ignoreCase = true)) {
            (mContext as Activity).finishAffinity()
            // After finishAffinity closes the task's activities, the whole process is terminated.
            System.exit(0)
        } else if (type.equals(ErrorDialog.ErrorAction.CUSTOM.toString(), ignoreCase = true)) {
            // The primary CUSTOM action on RESET_PROFILE_PIN opens a fixed URL and leaves the
            // error showing.
            if (isPrimary && errorType == ErrorCodes.RESET_PROFILE_PIN.value) {
                val i = Intent(Intent.ACTION_VIEW)
                i.setDataAndType(Uri.parse("https://qa.example"), "text/html")
                mContext?.startActivity(i)
            } else {
                // For other CUSTOM actions: a primary press with a listener calls the primary
                // callback, any press without a listener dismisses, and a secondary press with a
                // listener calls the secondary callback.
                if (isPrimary && errorButtonClickListener != null) {
                    errorButtonClickListener!!.onPrimaryOuterClickListener(errorType)
                } else if (errorButtonClickListener == null) {
                    dismiss()
                } else {
                    errorButtonClickListener!!.onSecondaryOuterClickListener(errorType)
                }
            }
        } else if (type.equals(ErrorDialog.ErrorAction.FLOW.toString(), ignoreCase = true)) {
            // The FLOW action picks the primary or secondary flow to match the pressed button.
            val actionFlow: ActionFlow? = if (isPrimary) errorConfiguration?.primaryActionFlow else errorConfiguration?.secondaryActionFlow

            if (actionFlow?.action.equals(FlowActionType.REDIRECT_TO_EXTERNAL_URI.value, ignoreCase = true)) {
                // A flow without data gives a null Uri, so only the browser's main screen is
                // opened.
                val url = if (actionFlow != null && actionFlow.data != null) Uri.parse(actionFlow.data)  else null
                openWebApp(url)
                dismiss()

            } else {
                // Flow actions other than external redirects leave dismissal to the listener when
                // there is one.
                if (errorButtonClickListener == null) {
                    dismiss()
                } else {
                    if (isPrimary) {
                        errorButtonClickListener!!.onPrimaryOuterClickListener(errorType)
                    } else {
                        errorButtonClickListener!!.onSecondaryOuterClickListener(errorType)
                    }
                }
            }
        } else if (type == null && !isPrimary) {
            // With no configured type, only the secondary button dismisses; a primary press does
            // nothing.
            dismiss()
        }

    }

    private fun openWebApp(sharedUrl: Uri?) {
        try {
            // The selector intent targets whichever app handles CATEGORY_APP_BROWSER. Launch
            // failures, such as no browser being installed, are ignored.
            val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
            intent.data = sharedUrl
            mContext?.startActivity(intent)
        } catch (e: Exception) {
            // Ignored
        }

    }

    /**
     * To hide error view
     *
     */
    fun dismiss() {
        // The uiType of the last configuration decides the path. The page path nulls errorView so
        // the next showError can rebuild it, while errorDialog keeps its reference after being
        // dismissed.
        if (errorDialog != null || errorView != null) {
            if (errorConfiguration?.uiType == "page") {
                errorPageLayout?.visibility = View.GONE
                errorPageLayout?.removeView(errorView)
                errorView = null
            } else {
                errorDialog?.dismiss()
            }
        }
        // This also closes whatever snackbar CustomSnackbarUtil currently holds, even if no dialog
        // or view exists.
        if (CustomSnackbarUtil.getSnackBar() != null) {
            CustomSnackbarUtil.dismiss()
        }
    }

    /**
     * Sets whether the error is shown for an episode listing
     *
     * @param isEpisodeListingError
     */
    fun isEpisodeErrorShown(isEpisodeListingError: Boolean) {
        // This is read only when showError builds a view or dialog, so it must be set beforehand.
        this.episodeListingError = isEpisodeListingError
    }

    /**
     *  return error visibility
     */
    val isShowing: Boolean
        get() {
            // For the page style, visibility of the container counts as showing. Snackbars are
            // never counted.
            return if (errorView != null) {
                errorPageLayout != null && errorPageLayout!!.visibility == View.VISIBLE
            } else {
                errorDialog?.isShowing ?: false
            }
        }

    /**
     * The type argument is ignored; the snackbar action is always treated as a primary press.
     */
    override fun onActionButtonClicked(type: String) {
        onClickButton(true)
    }

    /**
     * The old dialog belongs to the previous context, so it is dismissed and dropped. errorView
     * and rootView are left unchanged.
     */
    fun setContext(context: Context) {
        this.mContext = context
        errorDialog?.dismiss()
        errorDialog = null
    }


    fun setErrorButtonClickListener(errorButtonClickListener: ErrorButtonClickListener) {
        this.errorButtonClickListener = errorButtonClickListener
    }

    /**
     * A null value restores rootView as the toast anchor.
     */
    fun setToastLayout(view: View?) {
        this.toastLayoutView = view

    }
    fun showErrorWithCustomCode(errorType: String, code: String) {
        // The code must be stored before showError runs, because the views read it while they are
        // being built.
        this.customCode = code
        showError(errorType)
    }
}
