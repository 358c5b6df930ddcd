/*
 * Binds a list of Product entries to subscription cards in a RecyclerView, filling each card with
 * its title, description, first pricing plan, image and subscription state, then colouring it from
 * an optional Theme. onBindViewHolder picks one of three states per item, and each state decides
 * which of the two buttons is visible and what its label says. Both buttons pass the clicked
 * product to the listener with two boolean flags that tell the states apart. setItems swaps the
 * backing list without calling any notify method.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.StateColorDrawable
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.EpochTimeUtil
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil
import com.syrabex.create.mvvm.views.fragments.SubscriptionListFragment
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.quanenia.dcn.R

/**
 * productTheme may be null for setTheme and setSelectedButtonStyle, but setButtonStyle needs it
 * non-null; when mListener is null, button clicks do nothing.
 */
class SubscriptionListAdapter(private val context: Context, private var productList: List<Product>, private val mListener: SubscriptionListFragment.OnSubscriptionItemClicked?, private val productTheme: Theme?) :
    RecyclerView.Adapter<SubscriptionListAdapter.SubscriptionViewHolder>() {
    var mContext: Context? = null

    /**
     * Shows the subscribe button, hides the cancel button, and restyles the subscribe button's
     * drawable from the theme's primaryButton normal style; productTheme must be non-null here.
     */
    private fun setButtonStyle(holder: SubscriptionViewHolder) {
        holder.unsSelectSubscriptionButton.visibility = View.GONE
        holder.subscriptionButton.visibility = View.VISIBLE
        // The button background nests a layer list holding the shadow and background shapes
        val subscriptionBtn = holder.subscriptionButton.background as StateColorDrawable
        // These casts throw ClassCastException unless the background is a StateColorDrawable whose
        // first child is a LayerDrawable whose own first layer is a LayerDrawable holding both
        // layer ids.
        val drawable = subscriptionBtn.getDrawable(0)
        val bgLayer = ((drawable as LayerDrawable).getDrawable(0) as LayerDrawable)
        val shadowLayer = bgLayer.findDrawableByLayerId(R.id.primary_btn_shadow) as GradientDrawable
        val backgroundLayer = bgLayer.findDrawableByLayerId(R.id.background) as GradientDrawable
        backgroundLayer.setColor(ThemeEngine.getColor(productTheme!!.compositeStyle.primaryButton.normal.backgroundColor.code))
        // Passing the same colour twice turns any gradient defined on the shape into a flat fill
        // of the theme colour.
        backgroundLayer.setColors(intArrayOf(ThemeEngine.getColor(productTheme.compositeStyle.primaryButton.normal.backgroundColor.code),
                ThemeEngine.getColor(productTheme.compositeStyle.primaryButton.normal.backgroundColor.code)))
        // edgeRadius is scaled by 40, so an edgeRadius of 0.5 gives a 20 px corner radius; the
        // shadow gets the same radius so both shapes keep the same outline.
        backgroundLayer.cornerRadius = productTheme.compositeStyle.primaryButton.edgeRadius * 40
        shadowLayer.cornerRadius = (productTheme.compositeStyle.primaryButton.edgeRadius * 40)
        // The shadow layer is made transparent, so only the background layer shows.
        shadowLayer.setColor(Color.TRANSPARENT)
        holder.subscriptionButton.setTextColor(ThemeEngine.getColor(productTheme.compositeStyle.primaryButton.normal.textColor.code))
        holder.subscriptionButton.isClickable = true
        holder.subscriptionButton.isEnabled = true
    }

    /**
     * Shows only the cancel button with its translated label; safe calls mean a null theme passes
     * null to ThemeEngine.getColor for the text colour.
     */
    private fun setSelectedButtonStyle(holder: SubscriptionViewHolder) {
        holder.unsSelectSubscriptionButton.visibility = View.VISIBLE
        holder.unsSelectSubscriptionButton.text = Translations.translate("label_product_cancel_subscription")
        holder.subscriptionButton.visibility = View.GONE
        holder.unsSelectSubscriptionButton.setTextColor(ThemeEngine.getColor(productTheme?.compositeStyle?.secondaryButton?.normal?.textColor?.code))
        holder.unsSelectSubscriptionButton.isClickable = true
        holder.unsSelectSubscriptionButton.isEnabled = true
    }

    /**
     * Colours the card's text views from the theme body; with a null theme they keep the colours
     * they already had.
     */
    private fun setTheme(holder: SubscriptionViewHolder) {
        if (productTheme != null) {
            holder.productTitle.setTextColor(ThemeEngine.getColor(productTheme.body.text.primaryColor.code))
            holder.description.setTextColor(ThemeEngine.getColor(productTheme.body.text.secondaryColor.code))
            holder.productRateCurrency.setTextColor(ThemeEngine.getColor(productTheme.body.accent.primaryColor.code))
            holder.productPriceValue.setTextColor(ThemeEngine.getColor(productTheme.body.text.primaryColor.code))
            holder.productStatus.setTextColor(ThemeEngine.getColor(productTheme.body.accent.primaryColor.code))
            holder.productExpiry.setTextColor(ThemeEngine.getColor(productTheme.body.text.tertiaryColor.code))
        }
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    /**
     * Only the reference changes, so the list on screen refreshes only when the caller notifies
     * the adapter.
     */
    fun setItems(products: List<Product>) {
        productList = products
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        if (productList.isNotEmpty()) {
            holder.productTitle.text = productList[position].title
            holder.description.text = productList[position].description
            // Cleared first so a recycled holder does not keep the previous item's price when this
            // product has none.
            holder.productRateCurrency.text = ""
            holder.productPriceValue.text = ""
            // Only the first pricing plan is used, and a price shows only when both amount and
            // currency are non-null: currency "EUR" with amount 4.99 gives "EUR" followed by "
            // 4.99".
            if (productList[position].pricingPlans != null && productList[position].pricingPlans!!
                    .isNotEmpty()) {
                val pricingPlan = productList[position].pricingPlans!![0]
                val currency = pricingPlan.currency
                if (productList[position].pricingPlans!![0].amount != null) {
                    val amount = productList[position].pricingPlans!![0].amount.toString()
                    if (currency != null) {
                        holder.productRateCurrency.text = currency
                        holder.productPriceValue.text = " $amount"
                    }
                }
            }
            // Falls back to a 1280x720 size while the view is not laid out yet
            val mpxImage = ImageUtil.getImage(productList[position].images,
                    (if (holder.productImage.width == 0) 1280 else holder.productImage.width).toFloat(),
                    (if (holder.productImage.height == 0) 720 else holder.productImage.height).toFloat(),
                    1.77f)
            // When ImageUtil finds no matching image, no load starts and the image view keeps what
            // it already showed.
            if (mpxImage != null) {
                // Corners are rounded by 14 px, and a grey fill replaces the image if loading
                // fails.
                Glide.with(context)
                        .load(mpxImage.url).apply(RequestOptions.bitmapTransform(RoundedCorners(14)))
                        .error(ColorDrawable(Color.GRAY))
                        .into(holder.productImage)
            }
            // Three states: an expiry with status "cancelled" offers reactivation, an expiry with
            // any other status shows the cancel button, and no expiry offers plain selection.
            if (productList[position].entitlementExpiry != null) {
                holder.productPurchaseLayout.visibility = View.VISIBLE
                if (!productList[position].subscriptionStatus.isNullOrEmpty() && productList[position].subscriptionStatus.equals("cancelled", ignoreCase = true)) {
                    holder.subscriptionButton.text = Translations.translate("label_product_reactivate_subscription")
                    holder.productStatus.text = Translations.translate("label_purchase_subscription_active")
                    // The expiry line joins the translated label, a space and the date converted
                    // from the entitlementExpiry epoch value.
                    holder.productExpiry.text = Translations.translate("label_product_expired_date") + " " + EpochTimeUtil.getDateFromEpoch(productList[position].entitlementExpiry)
                    holder.productExpiry.visibility = View.VISIBLE
                    holder.productStatusSeparator.visibility = View.VISIBLE
                    setButtonStyle(holder)
                } else {
                    holder.productStatus.text = Translations.translate("label_purchase_subscription_active")
                    holder.productExpiry.visibility = View.GONE
                    setSelectedButtonStyle(holder)
                    holder.productStatusSeparator.visibility = View.GONE
                }
            } else {
                holder.subscriptionButton.text = Translations.translate("label_select_subscription_button")
                holder.productPurchaseLayout.visibility = View.GONE
                holder.productExpiry.visibility = View.GONE
                holder.productStatusSeparator.visibility = View.GONE
                setButtonStyle(holder)
            }
            // A cancelled product reports (true, true) and any other product reports (false,
            // false); position is the value captured when this item was bound.
            holder.subscriptionButton.setOnClickListener {
                if (!productList[position].subscriptionStatus.isNullOrEmpty() && productList[position].subscriptionStatus.equals("cancelled", ignoreCase = true)) {
                    if (mListener != null) {
                        mListener.onSubscriptionItemClicked(productList[position], true, true)
                    }
                } else {
                    if (mListener != null) {
                        mListener.onSubscriptionItemClicked(productList[position], false, false)
                    }
                }
            }
            // The cancel button always reports (true, false), which separates it from both
            // subscribe-button cases.
            holder.unsSelectSubscriptionButton.setOnClickListener {
                if (mListener != null) {
                    mListener.onSubscriptionItemClicked(productList[position], true, false)
                }
            }
            setTheme(holder)
        }
    }

    /**
     * The row is inflated with the parent so its layout params apply, but it is not attached,
     * because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val productListItem = LayoutInflater.from(viewGroup.context).inflate(R.layout.subscription_item_list,
                viewGroup, false)
        mContext = context
        return SubscriptionViewHolder(productListItem)
    }

    /**
     * Looks up each child view once per row, so binding reuses the references instead of searching
     * the layout again.
     */
    inner class SubscriptionViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var productImage: ThemableImageView = itemView.findViewById(R.id.product_image)
        var description: CustomTextView = itemView.findViewById(R.id.product_description)
        var productTitle: CustomTextView = itemView.findViewById(R.id.product_purchase_title)
        var productRateCurrency: CustomTextView = itemView.findViewById(R.id.product_price_currency_value)
        var productStatus: CustomTextView = itemView.findViewById(R.id.product_status)
        var productExpiry: CustomTextView = itemView.findViewById(R.id.product_expiry)
        var productPriceValue: CustomTextView = itemView.findViewById(R.id.product_price_value)
        var subscriptionButton: CustomTextView = itemView.findViewById(R.id.subscription_button)
        var unsSelectSubscriptionButton: CustomTextView = itemView.findViewById(R.id.subscription_unselect_button)
        var productPurchaseLayout: View = itemView.findViewById(R.id.product_status_layout)
        var productStatusSeparator: View = itemView.findViewById(R.id.product_status_dot)

    }
}
