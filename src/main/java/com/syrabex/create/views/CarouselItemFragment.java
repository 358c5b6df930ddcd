/*
 * A custom View used as one carousel tile. newInstance stores the media item, theme, dimensions
 * and click listener in static fields, so the latest call applies to every tile bound afterwards.
 * onCreateView then binds the child views of a layout passed in and calls onViewCreated, which
 * fills the label, shadows and image from those statics. The image comes from the item's image
 * list through Glide, or from GraphicsRepo when the item has a graphics id. Clicks read
 * currentMediaItem instead of the static data, so setCurrentMediaItem must be called before taps
 * are handled.
 */
package com.syrabex.create.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomButton;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.quanenia.dcn.R;

public class CarouselItemFragment extends View implements View.OnClickListener {
    /**
     * Elapsed-realtime time of the last accepted click, used for the two-second debounce in
     * onClick.
     */
    private long mLastClickTime = 0;
    private static final String EXTRA_THEME = "extra_theme";
    private static final String EXTRA_DIMENSIONS = "extra_dimensions";
    /**
     * The static fields below are shared by all instances and written only by newInstance.
     */
    private static MediaItem mData;
    private static Theme mtheme;
    private static Dimensions dimensions;
    View topShadow, bottomShadow;
    private static MediaItemListener onItemOpenListener;
    /**
     * Null means never set; the matching getters report null as false.
     */
    private Boolean topShadowVisible;
    private Boolean bottomShadowVisible;
    CustomTextView carouselLabel;
    ThemableImageView carouselImageView;
    public CardView cardLayout;
    public ConstraintLayout labelInsideLayout, labelLayout2;
    public CustomTextView insideLabel;
    public com.intrusoft.squint.DiagonalView diagView;
    private MediaItem currentMediaItem;
    private boolean isCurateData = false;
    private CustomButton tagButton;

    public static Theme getMtheme() {
        return mtheme;
    }

    public CarouselItemFragment(Context context) {
        super(context);
    }

    private Boolean isTopShadowVisible() {
        if (topShadowVisible != null) {
            return topShadowVisible;
        }
        return false;
    }

    public ThemableImageView getCarouselImageView() {
        return carouselImageView;
    }

    private Boolean isBottomShadowVisible() {
        if (bottomShadowVisible != null) {
            return bottomShadowVisible;
        }
        return false;
    }

    /**
     * Returns true when the item or its purchase mode is null; otherwise true only for a
     * case-insensitive "free", so "FREE" gives true and "premium" false.
     */
    private static boolean checkItsFreeContent(MediaItem mediaItem) {
        if (mediaItem != null && mediaItem.getPurchaseMode() != null) {
            return "free".equalsIgnoreCase(mediaItem.getPurchaseMode());
        }
        return true;
    }

    /**
     * Creates a fresh tile, but isCurateData is the only value set on that new instance. The
     * listener, item, theme and dimensions go into the shared statics, replacing whatever an
     * earlier call stored.
     */
    public CarouselItemFragment newInstance(Context context, MediaItem mediaItem, Theme theme,
                                            Dimensions dimensions, MediaItemListener onOpenListener,
                                            boolean isCurateData) {
        CarouselItemFragment carouselItemFragment = new CarouselItemFragment(context);
        Bundle bundle = new Bundle();

        carouselItemFragment.isCurateData = isCurateData;
        CarouselItemFragment.onItemOpenListener = onOpenListener;
        CarouselItemFragment.mData = mediaItem;
        CarouselItemFragment.mtheme = theme;
        bundle.putSerializable("carousel_item", mediaItem);
        bundle.putSerializable(EXTRA_THEME, theme);
        bundle.putSerializable(EXTRA_DIMENSIONS, dimensions);
        CarouselItemFragment.dimensions = dimensions;

        return carouselItemFragment;
    }


    @Override
    public void onClick(View v) {
        // A click passes only with a listener and a current item and at least 2000 ms after the
        // last accepted one. For example, a click at 10000 ms followed by one at 11500 ms drops
        // the second, while one at 12000 ms passes.
        if (onItemOpenListener != null && currentMediaItem != null && (SystemClock.elapsedRealtime() - mLastClickTime) >= 2000) {
            mLastClickTime = SystemClock.elapsedRealtime();
            // In curated mode, the types match, externalUri, product and channel pass the item's
            // data to the listener; listing passes its params instead.
            if ("match".equalsIgnoreCase(currentMediaItem.getStringType()) && isCurateData) {
                onItemOpenListener.openCuratedDataComponent(currentMediaItem.getData(), currentMediaItem.getStringType(), currentMediaItem.getTitle(), getContext(), null);
            } else if ("listing".equalsIgnoreCase(currentMediaItem.getStringType()) && isCurateData) {
                onItemOpenListener.openCuratedDataComponent(currentMediaItem.getParams(), currentMediaItem.getStringType(), currentMediaItem.getTitle(), getContext(), null);
            } else if ("externalUri".equalsIgnoreCase(currentMediaItem.getStringType()) && isCurateData) {
                onItemOpenListener.openCuratedDataComponent(currentMediaItem.getData(), currentMediaItem.getStringType(), currentMediaItem.getTitle(), getContext(), null);
            } else if ("product".equalsIgnoreCase(currentMediaItem.getStringType()) && isCurateData) {
                onItemOpenListener.openCuratedDataComponent(currentMediaItem.getData(), currentMediaItem.getStringType(), currentMediaItem.getTitle(), getContext(), null);
            } else if ("channel".equalsIgnoreCase(currentMediaItem.getStringType()) && isCurateData) {
                onItemOpenListener.openCuratedDataComponent(currentMediaItem.getData(), currentMediaItem.getStringType(), currentMediaItem.getTitle(), getContext(), null);
            } else {
                // Other clicks open the details screen for an item with an id. Without an id, the
                // item's data goes to the curated component; with neither, nothing happens.
                if (currentMediaItem.getId() != null) {
                    onItemOpenListener.onMediaItemDetailsSelected(currentMediaItem, null);
                } else if (currentMediaItem.getData() != null) {
                    onItemOpenListener.openCuratedDataComponent(currentMediaItem.getData(), currentMediaItem.getStringType(), currentMediaItem.getTitle(), getContext(), null);
                }
            }
        }
    }

    /**
     * The passed view must contain all these ids. The click listener is set on that view, not on
     * this View itself.
     */
    public View onCreateView(View view) {
        carouselImageView = view.findViewById(R.id.carousel_image);
        carouselLabel = view.findViewById(R.id.carousel_label);
        bottomShadow = view.findViewById(R.id.bottom_shadow);
        topShadow = view.findViewById(R.id.top_shadow);
        labelInsideLayout = view.findViewById(R.id.labelLayout);
        cardLayout = view.findViewById(R.id.cardLayout);
        diagView = view.findViewById(R.id.diagView);
        labelLayout2 = view.findViewById(R.id.labelLayout2);
        insideLabel = view.findViewById(R.id.insideLabel);
        tagButton = view.findViewById(R.id.tag_button);
        view.setOnClickListener(this);

        if (null != mtheme) {
            // The tertiary background colour fills the image slot until an image arrives, and
            // again after a failed load.
            carouselImageView.setBackgroundColor(ThemeEngine.getColor(mtheme.getBody().getBackground().getTertiaryColor().getCode()));
        }

        CreateApp.getInstance().isMemoryHealthy();

        return onViewCreated(view);
    }

    public void setCurrentMediaItem(MediaItem mediaItem) {
        this.currentMediaItem = mediaItem;
    }

    public void setIsCurateData(Boolean isCurateData) {
        this.isCurateData = isCurateData;
    }

    public View onViewCreated(View view) {
        // The top shadow starts hidden on every bind and appears only through
        // setTopShadowVisiblity.
        topShadow.setVisibility(View.GONE);
        if (dimensions != null) {
            // showItemTitle drives both the label and the bottom shadow. Without item data, the
            // bottom shadow is hidden below whatever dimensions say.
            bottomShadow.setVisibility(dimensions.getShowItemTitle() ? View.VISIBLE : View.GONE);
            carouselLabel.setVisibility(dimensions.getShowItemTitle() ? View.VISIBLE : View.GONE);
        }
        if (mData != null) {
            carouselLabel.setText(mData.getTitle());
        } else {
            bottomShadow.setVisibility(View.GONE);
        }
        if (mtheme != null) {
            carouselLabel.setTextColor(ThemeEngine.getColor(mtheme.getBody().getText().getPrimaryColor().getCode()));
        }

        // This branch runs only with a non-empty image list and no graphics id, so a graphics id
        // always takes precedence.
        if (mData != null && mData.getImages() != null && mData.getImages().size() > 0 && null == mData.getGraphicsId()) {
            // Corner radius is 14 on tablets and 1 elsewhere.
            RoundedCorners roundedCorners = new RoundedCorners(CreateApp.getInstance().isTablet() ? 14 : 1);
            float heroPosterHeight = 0;
            int heroWidth = 0;
            float heroHeight = 0;
            int screenWidth = DisplayUtil.getScreenWidth(getContext());
            int screenHeight = DisplayUtil.getScreenHeight(getContext());
            int fullScreenWidth = DisplayUtil.getScreenWidth(getContext());
            // Tablets and portrait screens size the hero by width, landscape phones by height
            if (CreateApp.getInstance().isTablet() || screenWidth <= screenHeight) {
                heroWidth = fullScreenWidth;
            } else {
                heroWidth = screenHeight;
            }
            if (dimensions != null) {
                // On a portrait phone 1080 by 2340, heroWidth is 1080; on the same phone in
                // landscape it is the height, 1080. A multiplier of 0.5 then gives 540.
                heroPosterHeight = heroWidth * dimensions.getHeroSliderMultiplier();
            }
            // Tablets use screen height divided by 2.1, so a height of 1600 gives about 761.9.
            float tabletHeroHeight = ((DisplayUtil.getScreenHeight(getContext())) / (float) (2.1));

            // The int cast truncates before the value is stored back as a float, so 761.9 becomes
            // 761.0.
            heroHeight = ((int) ((CreateApp.getInstance().isTablet()) ? tabletHeroHeight : heroPosterHeight));
            Log.d("heroheight", String.valueOf(heroHeight));
            Log.d("width", String.valueOf(heroHeight));
            // The image is chosen from the fixed figures 765, 453 and 1.7, not from the hero sizes
            // above. The request is then sized to that image's own width and height.
            MediaImage mediaImage = ImageUtil.getMediaImage(mData.getImages(), 765.0F, 453.0F, 1.7F, false);
            if (mediaImage != null) {
                Glide.with(getContext())
                        .load(mData != null ? mediaImage.getUri() : null)
                        .transform(new CenterCrop(), roundedCorners)
                        .override(mediaImage.getWidth(), mediaImage.getHeight())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                carouselImageView.clearAnimation();
                                if (getMtheme() != null) {
                                    carouselImageView.setBackgroundColor(ThemeEngine.getColor(getMtheme().getBody().getBackground().getTertiaryColor().getCode()));
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                carouselImageView.clearAnimation();
                                // Clearing the placeholder colour keeps it from showing around the
                                // rounded corners of the loaded image.
                                carouselImageView.setBackgroundColor(Color.TRANSPARENT);
                                return false;
                            }
                        }).into(carouselImageView);
            } else {
                // With no suitable image, the slot keeps its background colour and nothing is
                // loaded.
                carouselImageView.clearAnimation();

            }
        } else if (mData != null && mData.getGraphicsId() != null) {
            // The item's graphics id is a key into the app's content data. The id stored in that
            // entry's fields is what GraphicsRepo receives.
            String cfGraphicsId = CreateApp.getInstance().getContentfulData().getItem(mData.getGraphicsId()).getFields().getId();
            // Tablets use FIT_CENTER and other devices CENTER_INSIDE; neither scale type crops the
            // graphic.
            if (CreateApp.getInstance().isTablet()) {
                GraphicsRepo.applyGraphicsImage(carouselImageView, cfGraphicsId, ImageView.ScaleType.FIT_CENTER, false);
            } else {
                GraphicsRepo.applyGraphicsImage(carouselImageView, cfGraphicsId, ImageView.ScaleType.CENTER_INSIDE, false);
            }
        }
        return view;
    }


    /**
     * onCreateView must run first so the shadow view is bound. A null argument throws when it is
     * unboxed.
     */
    public void setBottomShadowVisiblity(Boolean visible) {
        bottomShadowVisible = visible;
        bottomShadow.setVisibility(bottomShadowVisible ? View.VISIBLE : View.GONE);
    }

    public void setTopShadowVisiblity(Boolean visibility) {
        topShadowVisible = visibility;
        topShadow.setVisibility(topShadowVisible ? View.VISIBLE : View.GONE);
    }
}
