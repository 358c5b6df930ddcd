/*
 * Shows a bottom-sheet dialog with a WebView that loads a voting page. onCreateView inflates the
 * binding. onViewCreated sets the root layout height to 83% of the screen and then calls load,
 * which builds a VotingRequest from an Application and a timestamped Header, resets the WebView
 * and passes everything to VotingManager. Separately, onCreateDialog dims the backdrop and sets up
 * the sheet once the dialog is shown. The behavior field is assigned only inside that show
 * listener.
 */
package com.syrabex.create.mvvm.views.views.happiness

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import com.quanenia.dcn.ae.dsg.happiness.Header
import com.quanenia.dcn.ae.dsg.happiness.Utils
import com.quanenia.dcn.ae.dsg.happiness.VotingManager
import com.quanenia.dcn.ae.dsg.happiness.VotingRequest
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.createv2.databinding.LayoutHappinessMeterBinding
import com.quanenia.dcn.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.Locale

class HappinessMeterDialog : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutHappinessMeterBinding
    enum class TYPE {TRANSACTION,WITH_MICRO_APP,WITHOUT_MICRO_APP}

    /**
     * Loads about:blank before clearing history, cache (disk files too, because of the true flag)
     * and form data, so no earlier page or input carries over to the next load.
     */
    private fun clearWebView(webView: WebView) {
        webView.loadUrl("about:blank")
        webView.clearHistory()
        webView.clearCache(true)
        webView.clearFormData()
    }

    private fun load() {
        val webView = binding.webView
        val bearerToken = resources.getString(R.string.happiness_secret_key)
        // The URL comes through ?. calls, so it is null when getBaseConfiguration() returns null,
        // which Application accepts because its url is nullable.
        val application = Application("YOUR_APP_ID", ContentfulUtil.getBaseConfiguration()?.getAppDomainUrl(), "SMARTAPP", "ANDROID")
        val votingRequest = VotingRequest()
        application.notes = "MobileSDK Vote"
        votingRequest.setApplication(application)
        val utcTimeStamp: String = Utils.getUTCDate()
        val header = Header()
        header.setTimeStamp(utcTimeStamp)
        header.setServiceProvider("EXAMPLE_PROVIDER")
        header.setThemeColor("#883DC1")
        votingRequest.setHeader(header)
        // The WebView is reset before the new request is loaded into it.
        clearWebView(webView)
        val happinessUrl = resources.getString(R.string.happiness_url)
        VotingManager.setHappinessUrl(happinessUrl)
        // Passes the default Locale's language code, for example "en" for an English locale.
        VotingManager.loadHappiness(webView, votingRequest, bearerToken, "exampleuser", Locale.getDefault().language)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Dismisses the fragment itself after the superclass has handled the cancel.
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0.4 darkens the backdrop behind the sheet to 40%.
        dialog.window?.setDimAmount(.4f)
        // The sheet container is looked up only once the dialog is shown, and the cast requires
        // design_bottom_sheet to exist in the dialog.
        dialog.setOnShowListener { dialogInterface: DialogInterface? ->
             var bottomSheet = dialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            ) as FrameLayout
            bottomSheet.setBackgroundResource(android.R.color.transparent)
            val layoutParams = bottomSheet.layoutParams
            // Wrap-content width lets the transparent container shrink to the width of its
            // content.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomSheet.layoutParams = layoutParams
            behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = true
            // Uses the same 0.83 factor as onViewCreated, so a 2000 px display gives a 1660 px
            // peek.
            behavior.peekHeight = (.83 * resources.displayMetrics.heightPixels).toInt()
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // Once fully expanded, let the sheet peek at the full screen height
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            behavior.peekHeight = resources.displayMetrics.heightPixels
                        }
                        // When the sheet is dragged fully out of view, the dialog closes.
                        BottomSheetBehavior.STATE_HIDDEN -> dialog.dismiss()
                    }
                }
            })
        }
        // Back press and outside taps both cancel the dialog, which then goes through onCancel.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * Set only in the show listener, so reading it before the dialog is shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var behavior: BottomSheetBehavior<FrameLayout>
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false so the fragment framework attaches the returned root itself.
        binding = LayoutHappinessMeterBinding.inflate(inflater, container, false)
        return binding.root
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutParams = binding.rootLayout.layoutParams
        // The let skips sizing when the params are null; a 2400 px screen gives a 1992 px height.
        layoutParams?.let {
            it.width = ViewGroup.LayoutParams.WRAP_CONTENT
            it.height = (0.83 * DisplayUtil.getScreenHeight(requireContext())).toInt()
        }
        // Runs after sizing, when binding has already been set by onCreateView.
        load()
    }
}
