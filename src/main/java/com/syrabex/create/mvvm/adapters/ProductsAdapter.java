/*
 * Binds a list of products into RecyclerView rows inflated from view_product_item. Each bind fills
 * the title, the description, the first pricing plan's currency and amount, and a Glide-loaded
 * image, and for purchased lists a valid-until date. It also wires the select button so that a tap
 * passes the row's product and the purchased flag to the MediaItemListener. The theme, if one was
 * given, is applied at the end of every bind, so its colors take precedence over any colors set
 * earlier in that bind. The Context is held for Glide requests, while inflation uses the parent's
 * context.
 */
package com.syrabex.create.mvvm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.StateColorDrawable;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.util.EpochTimeUtil;
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.quanenia.dcn.R;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductViewHolder> {

    private Context context;
    private List<Product> productList;
    /**
     * Decides whether rows show the valid-until section, and is passed unchanged to the listener
     * on each select tap.
     */
    private Boolean isPurchasedList;
    private MediaItemListener mListener;
    /**
     * May be null; setTheme then leaves every text and button color as the layout defines it.
     */
    private Theme productTheme;

    public ProductsAdapter(Context context, List<Product> mediaItems, Boolean isPurchasedList,
                           MediaItemListener mListener, Theme productTheme) {
        this.context = context;
        this.productList = mediaItems;
        this.isPurchasedList = isPurchasedList;
        this.mListener = mListener;
        this.productTheme = productTheme;
    }

    /**
     * Restyles the select button in place by reaching into its background drawable tree, so the
     * layout must supply exactly this structure or a cast fails. The background colors are pulled
     * from the primary button's normal state, the corner radius is scaled from its edge radius,
     * and the shadow layer is made transparent.
     */
    private void setButtonStyle(ProductViewHolder holder) {
        StateColorDrawable drawable = (StateColorDrawable) holder.productSelect.getBackground();
        // The path is StateColorDrawable, then its layer 0 (a LayerDrawable), then that layer's
        // layer 0, which holds the layers tagged primary_btn_shadow and background.
        Drawable compositeDrawable = ((LayerDrawable) drawable.getDrawable(0)).getDrawable(0);
        GradientDrawable shadowDrawable = (GradientDrawable) ((LayerDrawable) compositeDrawable).findDrawableByLayerId(R.id.primary_btn_shadow);
        GradientDrawable backgroundDrawable = (GradientDrawable) ((LayerDrawable) compositeDrawable).findDrawableByLayerId(R.id.background);
        backgroundDrawable.setColor(ThemeEngine.getColor(productTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()));
        // Giving a gradient two identical colors makes it a flat fill of the theme's background
        // color.
        backgroundDrawable.setColors(
                new int[] {ThemeEngine.getColor(productTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()),
                        ThemeEngine.getColor(productTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode())});
        // The edge radius is multiplied by 40, so for example an edge radius of 0.5 gives a 20 px
        // corner on both the background and the shadow, keeping them aligned.
        backgroundDrawable.setCornerRadius(40 * productTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius());
        shadowDrawable.setCornerRadius(40 * productTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius());
        shadowDrawable.setColor(Color.TRANSPARENT);
        holder.productSelect.setTextColor(productTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        holder.productSelect.setClickable(true);
        holder.productSelect.setEnabled(true);
    }

    /**
     * Maps theme body colors onto the row: primary text for the title and price, tertiary text for
     * the description and valid-until label, secondary text for the date, and the primary accent
     * for the currency label. It then styles the button.
     */
    private void setTheme(ProductViewHolder holder) {
        if (holder != null && productTheme != null) {
            holder.productTitle.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getPrimaryColor().getCode()));
            holder.description.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getTertiaryColor().getCode()));
            holder.productRateLabel.setTextColor(ThemeEngine.getColor(productTheme.getBody().getAccent().getPrimaryColor().getCode()));
            holder.productRate.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getPrimaryColor().getCode()));
            holder.productValidUntillLabel.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getTertiaryColor().getCode()));
            holder.productValidUntill.setTextColor(ThemeEngine.getColor(productTheme.getBody().getText().getSecondaryColor().getCode()));
            setButtonStyle(holder);
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // An empty or null list skips binding entirely, leaving the recycled holder's previous
        // content in place.
        if (productList != null && productList.size() > 0) {

            holder.productTitle.setText(productList.get(position).getTitle());
            holder.description.setText(productList.get(position).getDescription());
            // Only the first pricing plan is shown. Both currency and amount must be non-null for
            // either view to be written; for example, "EUR" with 9.99 yields the label "EUR" and
            // the rate " 9.99", where the leading space separates the two views' text.
            if (productList.get(position).getPricingPlans() != null && !productList.get(position).getPricingPlans().isEmpty()) {
                String currencyShort = productList.get(position).getPricingPlans().get(0).getCurrency();

                if ( productList.get(position).getPricingPlans().get(0).getAmount() != null ) {
                    String priceValue = productList.get(position).getPricingPlans().get(0).getAmount().toString();
                    if ( currencyShort != null) {
                        holder.productRateLabel.setText(currencyShort);
                        holder.productRate.setText(" "+priceValue);
                    }
                }
            }

            GradientDrawable imageBackground = new GradientDrawable();
            // The values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the bottom two corners of the price strip are rounded by 12 px.
            imageBackground.setCornerRadii(new float[] {0f, 0f, 0f, 0f, 12f, 12f, 12f, 12f});
            imageBackground.setColor(Color.BLACK);
            holder.productRateItemLayout.setBackground(imageBackground);

            holder.productImage.setRadius(0f, 0.5f, 0f, 0.5f);
            // Gray acts as a placeholder until the image arrives.
            holder.productImage.setBackgroundColor(Color.GRAY);
            // Before the first layout the view reports zero size, so 640x380 is used to pick an
            // image variant near a 1.77 aspect ratio.
            Image mediaItemImage = ImageUtil.getImage(productList.get(position).getImages(),
                    (holder.productImage.getWidth() == 0) ? 640f : holder.productImage.getWidth(),
                    (holder.productImage.getHeight() == 0) ? 380f : holder.productImage.getHeight(), 1.77f);
            if (mediaItemImage != null) {
                Glide.with(context).load(mediaItemImage.getUrl())
                        .error(new ColorDrawable(Color.GRAY))
                        .listener(new RequestListener<Drawable>() {
                            // Returning false lets Glide go on to show the gray error drawable.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Clears the gray placeholder once a drawable is ready. Returning
                                // false lets Glide still set the drawable into the view.
                                holder.productImage.setBackgroundColor(Color.TRANSPARENT);
                                return false;
                            }
                        })
                        .into(holder.productImage);
            }

            // Purchased lists reveal the valid-until row and format the product's availableTill
            // epoch value as a date.
            if (isPurchasedList) {
                holder.validUntillView.setVisibility(View.VISIBLE);
                holder.productValidUntillLabel.setText(Translations.translate("label_product_details_valid_until"));
                holder.productValidUntill.setText(EpochTimeUtil.getDateFromEpoch(productList.get(position).getAvailableTill()));
            }
            holder.productSelect.setText(Translations.translate("label_select_subscription_button"));
            // The lambda uses the position from this bind call, and the listener is checked for
            // null on every tap.
            holder.productSelect.setOnClickListener((view) -> {
                if (mListener != null) {
                    mListener.onProductClickListener(productList.get(position), isPurchasedList);
                }
            });
            setTheme(holder);
        }
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; inflating against the
        // parent still applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_product_item, parent, false);
        return new ProductViewHolder(view);
    }


    /**
     * Looks up every child view once per inflated row, so later binds only set content on the
     * cached references.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView productTitle;
        public CustomTextView description;
        public ThemableImageView productImage;
        public View productLayout;
        public CustomTextView productRateLabel;
        public CustomTextView productRate;
        public View productItemLayout;
        public CustomTextView productSelect;
        public View validUntillView;
        public CustomTextView productValidUntillLabel;
        public CustomTextView productValidUntill;
        public View productRateItemLayout;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productTitle = itemView.findViewById(R.id.product_title);
            description = itemView.findViewById(R.id.product_description);
            productImage = itemView.findViewById(R.id.product_image);
            productLayout = itemView.findViewById(R.id.product_layout);
            productRateLabel = itemView.findViewById(R.id.product_rate_label);
            productRate = itemView.findViewById(R.id.product_rate);
            validUntillView = itemView.findViewById(R.id.valid_until_view);
            productValidUntillLabel = itemView.findViewById(R.id.product_valid_untill_label);
            productValidUntill = itemView.findViewById(R.id.product_valid_untill);
            productItemLayout = itemView.findViewById(R.id.product_item_layout);
            productSelect = itemView.findViewById(R.id.product_select);
            productRateItemLayout = itemView.findViewById(R.id.product_rate_item_layout);
        }
    }

}
