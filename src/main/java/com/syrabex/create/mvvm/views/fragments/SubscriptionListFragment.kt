/*
 * Shows the user's subscription products in a list and routes each tap to one of four outcomes:
 * opening a placeholder screen, showing an info popup, showing a cancel confirmation, or sending a
 * reactivation request. onCreateView binds the views, resolves the theme, sets the page title and
 * creates the error helper. onResume then calls getSubscriptionList, which requests products,
 * merges and sorts them, and hands them to setAdapter. A successful cancel or reactivate call
 * triggers the same reload. A progress overlay is shown through the hosting BaseActivity and
 * dismissed in every network callback.
 */
package com.syrabex.create.mvvm.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrabex.create.custom.ThemedPopupDialog
import com.syrabex.create.helpers.NavigationHelper
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.adapters.SubscriptionListAdapter
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.MessageUtils
import com.syrabex.create.mvvm.views.models.products.AbandonOrderResponse
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.products.ProductListResponse
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.views.base.BaseActivity
import com.quanenia.dcn.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscriptionListFragment: BaseFragment(), View.OnClickListener {
    private var purchaseHistoryRv: RecyclerView? = null
    private var subscriptionListAdapter: SubscriptionListAdapter? = null
    private var rootView: View? = null
    private var mContext: Context? = null
    private var errorToast: View? = null
    private var errorUtil: ErrorUtil? = null
    /**
     * Loaded lazily from ContentfulUtil on first read; while the lookup keeps returning null, each
     * read asks again.
     */
    private var page: Page? = null
        get() {
            if (field == null) {
                field = ContentfulUtil.getFeatureRevenue()?.getMainPage()
            }
            return field;
        }
    private var contentHolder: View? = null
    private var productTheme: Theme? = null
    private var popUpDialog: ThemedPopupDialog? = null
    /**
     * Holds the purchased and available lists from the last response that had at least one
     * non-empty list; the click handler reads purchasedProductList to decide whether a new
     * subscription may be started.
     */
    var purchasedProductList: List<Product>? = null
    var availableProductList: List<Product>? = null
    companion object {
        /**
         * The returned fragment carries an empty arguments bundle; context plays no part in
         * building it.
         */
        fun newInstance(context: Context): SubscriptionListFragment {
            val args = Bundle()
            val fragment = SubscriptionListFragment()
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Shows progress, then waits 1000 ms in a coroutine before requesting "svod" products; both
     * callback paths end by dismissing progress.
     */
    fun getSubscriptionList() {
        showProgress()
        GlobalScope.launch {
            delay(1000)
            MpxApi.getInstance(context).getSubscriptionProducts(
                "svod",
                "type",
                object : Callback<ProductListResponse?> {
                    override fun onFailure(call: Call<ProductListResponse?>, t: Throwable) {
                        dismissProgress()
                    }

                    override fun onResponse(
                        call: Call<ProductListResponse?>,
                        response: Response<ProductListResponse?>
                    ) {
                        response?.body()?.let {
                            // Empty lists are turned into null so that "no items" and "missing"
                            // are treated alike; if both end up null, the fields keep their
                            // previous values and the list on screen is left as it was.
                            val availableProductList = if(!it.products.isNullOrEmpty()) it.products else null
                            val purchasedProductList = if(!it.purchasedProducts .isNullOrEmpty()) it.purchasedProducts else null
                            if (availableProductList != null || purchasedProductList != null) {
                                this@SubscriptionListFragment.availableProductList = availableProductList
                                this@SubscriptionListFragment.purchasedProductList = purchasedProductList
                                // Available items are added before purchased ones, so an item
                                // present in both lists appears twice.
                                val subList: MutableList<Product> = ArrayList()
                                this@SubscriptionListFragment. availableProductList?.let { subList.addAll(it) }
                                this@SubscriptionListFragment. purchasedProductList?.let { subList.addAll(it) }
                                // sortByDescending treats a null amount as the smallest key, so
                                // amounts 5, null, 9 become 9, 5, null; equal amounts keep their
                                // merged order because the sort is stable.
                                if (subList.size > 1) {
                                    // Highest amount of the first pricing plan first
                                    subList.sortByDescending { product -> product.pricingPlans?.firstOrNull()?.amount }
                                }
                                // The response can arrive after the fragment is detached, and
                                // setAdapter dereferences context with !!, so the list is only
                                // bound while the fragment is added.
                                if (isAdded) setAdapter(subList)
                            }
                        }
                        dismissProgress()
                    }
                })
        }

    }

    /**
     * Checks the cached theme first, then the page's theme from a fresh ContentfulUtil lookup,
     * then the static "default_page" theme. If the page exists but has no theme, null is returned
     * rather than the default, and the default theme is never cached.
     */
    private fun produceTheme(): Theme? {
        if (productTheme != null) {
            return productTheme
        }
        if (page != null) {
            productTheme = ContentfulUtil.getFeatureRevenue()!!.getMainPage()?.theme
            return productTheme
        }

        return ThemeEngine.getInstance().getStaticPageTheme("default_page")
    }
    private fun reactivateSubscriptionPopup(id: String) {
        showProgress()
        // Retrofit calls onResponse for HTTP error statuses too, so any server reply reloads the
        // list; only a transport failure shows the error message.
        MpxApi.getInstance(context).reactivateSubscription(id, object : Callback<AbandonOrderResponse?> {
            override fun onFailure(call: Call<AbandonOrderResponse?>, t: Throwable) {
                dismissProgress()
                showError("label_fail_to_reactivate_subscription")
            }

            override fun onResponse(call: Call<AbandonOrderResponse?>, response: Response<AbandonOrderResponse?>) {
                getSubscriptionList()
                dismissProgress()
            }
        })
    }
    /**
     * Later loads reuse the adapter and only replace its items; the first call builds it with
     * whatever productTheme is set at that moment.
     */
    fun setAdapter(subList: List<Product>) {
        contentHolder!!.visibility = View.VISIBLE
        if (subscriptionListAdapter != null) {
            (subscriptionListAdapter as SubscriptionListAdapter).setItems(subList)
            subscriptionListAdapter!!.notifyDataSetChanged()
        } else {
            subscriptionListAdapter = SubscriptionListAdapter(context!!, subList, object : OnSubscriptionItemClicked {
                override fun onSubscriptionItemClicked(
                    productList: Product,
                    isPurchasedItem: Boolean,
                    reactive: Boolean
                ) {
                    // For an item not yet bought, the placeholder opens when the user has no
                    // purchases at all; otherwise it opens only if some purchase is cancelled.
                    if (!isPurchasedItem) {
                        if (purchasedProductList == null || purchasedProductList!!.size == 0) {
                                NavigationHelper.openPlaceholder(productList.id,context)
                        }else{
                            // For example, purchases with statuses "active" and "Cancelled" set
                            // this flag, because the comparison ignores case, so navigation
                            // proceeds.
                            var hasCancelSubscription = false
                            purchasedProductList?.forEach {
                                if (it.subscriptionStatus.equals("cancelled", ignoreCase = true)) {
                                    hasCancelSubscription = true
                                }
                            }
                            if(hasCancelSubscription){
                                NavigationHelper.openPlaceholder(productList.id,context)
                            }else{
                                //Show cancel subscription popup
                                showCancelOldSubsriptionPopup()
                            }
                        }
                    } else {
                        // For a purchased item, the reactive flag chooses between reactivation and
                        // the cancel confirmation, both keyed by subscriptionId.
                        if (reactive) {
                            reactivateSubscriptionPopup(productList.subscriptionId)
                        } else {
                            showCancelSubsriptionPopup(productList.subscriptionId)
                        }
                    }
                }
            },productTheme)
            purchaseHistoryRv!!.adapter = subscriptionListAdapter
            subscriptionListAdapter!!.notifyDataSetChanged()
        }
    }
    private fun setListner() {

    }
    /**
     * Sets the title on mContext and then again on context when either is a BaseActivity. With a
     * page available, its logo, title-visibility and alignment settings are applied as well.
     */
    private fun setPageTitle() {
        if (mContext is BaseActivity) {
            (mContext as BaseActivity).setPageTitle("Subscription")
        }

        if (context is BaseActivity) {
            if (page != null) {
                (context as BaseActivity).setPageTitleAndAppLogo(
                    "Subscription",
                    page!!.isShowAppLogo,
                    page!!.isShowTitle,
                    page!!.titleAlignment
                )
            } else {
                (context as BaseActivity).setPageTitle("Subscription")
            }
        }
    }
    private fun setText() {
        setTheme()
    }
    private fun setTheme() {
        productTheme = produceTheme()
    }

    /**
     * Expects an inflated root; onCreateView calls this right after inflating and before anything
     * uses purchaseHistoryRv or contentHolder.
     */
    private fun setViews(rootView: View?) {
        purchaseHistoryRv = rootView!!.findViewById(R.id.subscription_list)
        contentHolder = rootView.findViewById(R.id.content_holder)
        setTheme()

    }
    /**
     * Shows an info-only popup whose single OK button dismisses it.
     */
    private fun showCancelOldSubsriptionPopup() {
        popUpDialog = ThemedPopupDialog(activity, false, false)
            .setNegativeLabel(null)
            .setDescription(Translations.translate("label_info_cancel_sub_popup_description"))
            .setNegativeButton(Translations.translate("button_ok") ) {
                popUpDialog?.dismiss()
            }
        popUpDialog?.setCancelable(false)
        popUpDialog?.enableErrorImage()
        // The listener returns true for every key, so the dialog consumes all key events; only
        // back also dismisses it.
        popUpDialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popUpDialog?.dismiss()
            }
            true
        }
        popUpDialog?.show()
    }
    /**
     * The positive button only closes the dialog, while the negative button confirms the
     * cancellation; the back key is consumed and closes the dialog, and other keys pass through.
     */
    private fun showCancelSubsriptionPopup(id: String) {
        popUpDialog = ThemedPopupDialog(activity, false, false)
            .setNegativeLabel(null)
            .setTitleText(Translations.translate("label_cancel_sub_popup_title") )
            .setDescription(Translations.translate("label_cancel_sub_popup_description") )
            .setPositiveButton( Translations.translate("label_cancel_sub_logout_cancel") ) {
                popUpDialog?.dismiss()
            }
            .setNegativeButton( Translations.translate("label_cancel_sub_popup_confirm") ) {
                // Progress is shown before the dialog closes so the overlay covers the request;
                // any server reply reloads the list.
                showProgress()
                popUpDialog?.dismiss()
                MpxApi.getInstance(context).cancelSubscription(id, object : Callback<AbandonOrderResponse?> {
                    override fun onFailure(call: Call<AbandonOrderResponse?>, t: Throwable) {
                        dismissProgress()
                        showError("label_fail_to_cancel_subscription")
                    }

                    override fun onResponse(call: Call<AbandonOrderResponse?>, response: Response<AbandonOrderResponse?>) {
                        getSubscriptionList()
                        dismissProgress()
                    }
                })
            }
        popUpDialog?.setCancelable(false)
        popUpDialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popUpDialog?.dismiss()
            }
            keyCode == KeyEvent.KEYCODE_BACK
        }
        popUpDialog?.show()
    }
    /**
     * The message key is passed to MessageUtils as given. errorToast is dereferenced before the
     * context fallback, so this needs onCreateView to have run; with neither mContext nor context
     * set, nothing is shown.
     */
    fun showError(message: String) {
        MessageUtils.showToast(
            message,
            errorToast!!,
            mContext ?: context ?: return,
            true,
            MessageUtils.ToastType.ERROR
        )
    }
    private fun showProgress() {
        // Casts the host to BaseActivity, so the fragment must be attached to one.
        if(activity != null){
            (activity as BaseActivity).showProgress()
        }
    }

    /**
     * Runs the base-class cleanup first, then hides the activity's overlay.
     */
    override fun dismissProgress() {
        super.dismissProgress()
        if(activity != null){
            (activity as BaseActivity).dismissProgress()
        }
    }


    fun hideErrorDialog() {
        if (errorUtil != null) (errorUtil as ErrorUtil).dismiss()
    }

    fun isErrorDialogShown(): Boolean? {
        // Returns null until onCreateView has created errorUtil.
        return errorUtil?.isShowing
    }

    override fun onClick(view: View) {

    }

    /**
     * The order matters: purchaseHistoryRv is assigned in setViews, so the layout manager can only
     * be attached after it, and the views must exist before the error helper is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_subscription_list, container, false)
        errorToast = rootView?.findViewById(R.id.errorToast)
        productTheme = produceTheme()
        setViews(rootView)
        purchaseHistoryRv!!.layoutManager = LinearLayoutManager(context)
        setPageTitle()
        setListner()
        setText()
        errorUtil = ErrorUtil(context!!,rootView!!)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list refreshes after returning from the placeholder
        // screen.
        getSubscriptionList()
    }

    /**
     * Lets the adapter report a tap together with whether the item is purchased and whether it can
     * be reactivated; setAdapter uses these two flags to route the tap.
     */
    interface OnSubscriptionItemClicked {
        fun onSubscriptionItemClicked(productList: Product, isPurchasedItem: Boolean,reactive : Boolean)
    }
}
