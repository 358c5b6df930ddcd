/*
 * Shows a user's order history as RecyclerView rows inflated from view_purchase_history_item. For
 * each OrderHistory, a bind fills label/value rows for order ID, payment type, transaction ID and
 * payment status, and sets a purchase headline chosen from the order status and whether the
 * product is recurring. It also fills the product title, first-plan price and a rounded Glide
 * image that is visible only on tablets. The helpers setText and setPaymentTypeText share one
 * rule: a blank or "null" value hides the row's container, otherwise the value is written and the
 * row is shown. Theme colors are applied last in each bind and are skipped when no theme was
 * given.
 */
package com.syrabex.create.mvvm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.util.EpochTimeUtil;
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil;
import com.syrabex.create.mvvm.views.models.products.OrderHistory;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.quanenia.dcn.R;

import java.util.List;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryAdapter.PurchaseHistoryViewHolder> {
    /**
     * Payment method keys. setPaymentTypeText matches the order's method case-insensitively
     * against the PayPal and Apple keys, and gives every other non-blank method the Google label.
     */
    private String PAYMENTTYPEGOOGLE = "google";
    private String PAYMENTTYPEAPPLE = "apple";
    private String PAYMENTTYPEPAYPAL = "paypal";
    private Context context;
    private List<OrderHistory> orderHistoryList;
    private Theme productTheme;

    public PurchaseHistoryAdapter(Context context, List<OrderHistory> mediaItems, Theme productTheme) {
        this.context = context;
        this.orderHistoryList = mediaItems;
        this.productTheme = productTheme;
    }

    /**
     * Compares epoch milliseconds against the current clock. The result is true only when
     * availableTill is strictly earlier, so a value equal to now counts as not expired.
     */
    private boolean isProductExpired(Long availableTill) {
        long currentTime = System.currentTimeMillis();
        if (availableTill < currentTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests a variant sized near 357x201 with a 1.77 aspect ratio, crops its bitmap to 14 px
     * rounded corners, and shows a rounded placeholder while loading and gray on error.
     */
    private void setImage(List<Image> images, PurchaseHistoryViewHolder holder) {
        Image mediaItemImage = ImageUtil.getImage(images,
                357f, 201f, 1.77f);
        if (mediaItemImage != null) {
            Glide.with(context).load(mediaItemImage.getUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).error(new ColorDrawable(Color.GRAY))
                    .placeholder(R.drawable.rounded_corners)
                    .into(holder.productImage);
        } else {
            // When ImageUtil finds no suitable image, a rounded background is drawn instead of
            // loading anything.
            holder.productImage.setBackground(ContextCompat.getDrawable(context, R.drawable.product_rounded_corners));
        }
    }

    /**
     * Shows a localized payment method label inside mainView, or hides both the text and its
     * container when the method is absent.
     */
    private void setPaymentTypeText(CustomTextView textView, String data, View mainView) {
        if (data != null) {
            // The literal string "null", in any case and with any surrounding spaces, is treated
            // the same as a missing value.
            if (data.trim().isEmpty() || "null".equalsIgnoreCase(data.trim())) {
                textView.setVisibility(View.GONE);
                mainView.setVisibility(View.GONE);
            } else {
                if (data.equalsIgnoreCase(PAYMENTTYPEPAYPAL)) {
                    textView.setText(Translations.translate("label_purchase_mode_paypal"));
                } else if (data.equalsIgnoreCase(PAYMENTTYPEAPPLE)) {
                    textView.setText(Translations.translate("label_purchase_mode_apple"));
                } else {
                    textView.setText(Translations.translate("label_purchase_mode_google"));
                }
                textView.setVisibility(View.VISIBLE);
                mainView.setVisibility(View.VISIBLE);
            }
        } else {
            textView.setVisibility(View.GONE);
            mainView.setVisibility(View.GONE);
        }
    }

    /**
     * Writes data into textView and shows its container, or hides only the container when data is
     * blank, null or "null". Because a label and its value share one container, the later call
     * decides whether the row is visible.
     */
    private void setText(CustomTextView textView, String data, View mainView) {
        // A missing text view leaves mainView untouched.
        if (textView == null) return;
        if (data == null || data.trim().isEmpty() || "null".equalsIgnoreCase(data.trim())) {
            mainView.setVisibility(View.GONE);
        } else {
            textView.setText(data);
            textView.setVisibility(View.VISIBLE);
            mainView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps theme body colors to the row. The primary accent is used for the headline, price,
     * status label, payment type label and the product label; secondary text for dates and most
     * values; tertiary text for the order and transaction IDs.
     */
    private void setTheme(PurchaseHistoryViewHolder holder) {
        if (holder != null && productTheme != null) {
            holder.productTitle.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getPrimaryColor().getCode()));
            holder.labelPurchaseDate.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
            holder.productPurchaseDate.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
            holder.productOrderDate.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
            holder.productLabelOrderId.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
            holder.productOrderId.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getTertiaryColor().getCode()));
            holder.productLabelPaymentType.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
            holder.productPaymentType.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
            holder.productLabelTransaction.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
            holder.productTransactionId.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getTertiaryColor().getCode()));
            holder.productPricevalue.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
            holder.productPriceCurrencyvalue.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
            holder.productPurchaseTitle.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
            holder.purchaseStatusLabel.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
            holder.purchaseStatusText.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
        }
    }

    @Override
    public int getItemCount() {
        return orderHistoryList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PurchaseHistoryViewHolder holder, int position) {
        // Guards against a position beyond the list, and also skips binding when the list is
        // empty.
        if (position < orderHistoryList.size()) {
            // Labels are set before their values, so an empty value hides a row even though the
            // label call had just shown it.
            setText(holder.productLabelOrderId, Translations.translate("label_order_id"), holder.productOrderIdView);
            setText(holder.productLabelPaymentType, Translations.translate("label_payment_type"), holder.productPaymentTypeView);
            setText(holder.productLabelTransaction, Translations.translate("label_transaction_id"), holder.productTransactionIdView);

            setText(holder.productOrderId, orderHistoryList.get(position).getOrderId(), holder.productOrderIdView);
            setPaymentTypeText(holder.productPaymentType, orderHistoryList.get(position).getPaymentMethod(), holder.productPaymentTypeView);
            setText(holder.productTransactionId, orderHistoryList.get(position).getTransactionId(), holder.productTransactionIdView);

            // The headline and order date are only set when the order has a status. A
            // non-recurring product always reads as purchased.
            if (orderHistoryList.get(position).getOrderStatus() != null) {
                if (!orderHistoryList.get(position).getProduct().getRecurring()) {
                    holder.productPurchaseTitle.setText(Translations.translate("label_product_purchased"));
                } else {
                    // A recurring product is labelled auto-renewed only when the raw order status
                    // equals the translated auto-renew text, ignoring case; any other status falls
                    // back to purchased.
                    if (Translations.translate("label_product_auto_renewed").equalsIgnoreCase(orderHistoryList.get(position).getOrderStatus())) {
                        holder.productPurchaseTitle.setText(Translations.translate("label_product_auto_renewed"));
                    } else {
                        holder.productPurchaseTitle.setText(Translations.translate("label_product_purchased"));
                    }
                }
                holder.productOrderDate.setText(EpochTimeUtil.getDateFromEpoch(orderHistoryList.get(position).getCreatedAt()));
            }
            // Product images are shown only on tablets, although setImage below still runs on
            // phones.
            if (CreateApp.getInstance().isTablet()) {
                holder.productImage.setVisibility(View.VISIBLE);
            } else {
                holder.productImage.setVisibility(View.GONE);
            }

            if (orderHistoryList.get(position).getProduct() != null) {
                if (!orderHistoryList.get(position).getProduct().getRecurring()) {
                    // A one-time product shows a "Product" row with its title. A recurring one
                    // passes empty strings, which hides that row entirely.
                    setText(holder.labelPurchaseDate, "Product", holder.labelPurchaseDateView);
                    setText(holder.productPurchaseDate, orderHistoryList.get(position).getProduct().getTitle(), holder.labelPurchaseDateView);
                } else {
                    setText(holder.labelPurchaseDate, "", holder.labelPurchaseDateView);
                    setText(holder.productPurchaseDate, "", holder.labelPurchaseDateView);
                }
                // Prefers the purchased title over the catalogue title. The title view is its own
                // container, so it disappears when both titles are blank.
                if (orderHistoryList.get(position).getProduct().getPurchasedTitle() != null) {
                    setText(holder.productTitle, orderHistoryList.get(position).getProduct().getPurchasedTitle(), holder.productTitle);
                } else {
                    setText(holder.productTitle, orderHistoryList.get(position).getProduct().getTitle(), holder.productTitle);
                }
                // Like the products list, only the first pricing plan's currency and amount are
                // shown.
                if (orderHistoryList.get(position).getProduct().getPricingPlans() != null && !orderHistoryList.get(position).getProduct().getPricingPlans().isEmpty()) {
                    holder.productPriceCurrencyvalue.setText(orderHistoryList.get(position).getProduct().getPricingPlans().get(0).getCurrency());
                    holder.productPricevalue.setText(orderHistoryList.get(position).getProduct().getPricingPlans().get(0).getAmount().toString());
                }
                // setImage is only called with a non-empty image list, so its fallback background
                // covers the case where no image fits the requested size.
                if (orderHistoryList.get(position).getProduct().getImages() != null && !orderHistoryList.get(position).getProduct().getImages().isEmpty()) {
                    setImage(orderHistoryList.get(position).getProduct().getImages(), holder);
                }
            }

            // The status row uses the raw order status text, and hides when that status is blank
            // or null.
            setText(holder.purchaseStatusLabel, Translations.translate("label_purchase_payment_status"), holder.purchaseStatusView);
            setText(holder.purchaseStatusText, orderHistoryList.get(position).getOrderStatus(), holder.purchaseStatusView);
            // Applied after all text is set, so theme colors are the final word on each row.
            setTheme(holder);
        }
    }

    @NonNull
    @Override
    public PurchaseHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_purchase_history_item, parent, false);
        return new PurchaseHistoryAdapter.PurchaseHistoryViewHolder(view);
    }


    /**
     * Caches each text view together with the container that setText toggles for it, so every
     * label/value pair is looked up once per inflated row.
     */
    public class PurchaseHistoryViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView productTitle;
        public CustomTextView productPurchaseTitle;
        public ThemableImageView productImage;
        public CustomTextView labelPurchaseDate;
        public CustomTextView productPurchaseDate;
        public View labelPurchaseDateView;
        public CustomTextView productPriceCurrencyvalue;
        public CustomTextView productPricevalue;
        public CustomTextView productOrderDate;
        public CustomTextView productLabelOrderId;
        public CustomTextView productOrderId;
        public View productOrderIdView;
        public CustomTextView productLabelPaymentType;
        public CustomTextView productPaymentType;
        public View productPaymentTypeView;
        public CustomTextView purchaseStatusLabel;
        public CustomTextView purchaseStatusText;
        public View purchaseStatusView;
        public CustomTextView productLabelTransaction;
        public CustomTextView productTransactionId;
        public View productTransactionIdView;

        public PurchaseHistoryViewHolder(View itemView) {
            super(itemView);
            productTitle = itemView.findViewById(R.id.product_title);
            productPurchaseTitle = itemView.findViewById(R.id.product_purchase_title);
            productImage = itemView.findViewById(R.id.product_image);
            labelPurchaseDate = itemView.findViewById(R.id.product_label_purchase_date);
            productPurchaseDate = itemView.findViewById(R.id.product_purchase_date);
            labelPurchaseDateView = itemView.findViewById(R.id.product_label_purchase_date_view);
            productPriceCurrencyvalue = itemView.findViewById(R.id.product_price_currency_value);
            productPricevalue = itemView.findViewById(R.id.product_price_value);
            productOrderDate = itemView.findViewById(R.id.product_tv_order_date);
            productLabelOrderId = itemView.findViewById(R.id.product_label_order_id);
            productOrderId = itemView.findViewById(R.id.product_tv_order_id);
            productOrderIdView = itemView.findViewById(R.id.product_order_id_layout);
            productLabelPaymentType = itemView.findViewById(R.id.product_label_payment_type);
            productPaymentType = itemView.findViewById(R.id.product_tv_payment_type);
            productPaymentTypeView = itemView.findViewById(R.id.product_payment_layout);
            purchaseStatusLabel = itemView.findViewById(R.id.product_purchase_status_label);
            purchaseStatusText = itemView.findViewById(R.id.product_purchase_status);
            purchaseStatusView = itemView.findViewById(R.id.product_purchase_status_view);
            productLabelTransaction = itemView.findViewById(R.id.product_label_transaction);
            productTransactionId = itemView.findViewById(R.id.product_tv_transaction_id);
            productTransactionIdView = itemView.findViewById(R.id.product_transaction_layout);
        }
    }
}
