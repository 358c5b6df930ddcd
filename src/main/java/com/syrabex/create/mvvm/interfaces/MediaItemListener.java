/*
 * One listener through which media rails, detail pages and lists report back to their host. It
 * covers selection, focus, icon taps, empty and loaded states, episode lists, and page or
 * component loads. Implementers must provide every method, even those their screen never triggers.
 */
package com.syrabex.create.mvvm.interfaces;

import android.content.Context;

import com.syrabex.create.mvvm.rest.models.contentful.TagStyle;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.views.ThemableImageView;

import java.util.List;

public interface MediaItemListener {

    void onCategorySelected(MediaItem mediaItem, ThemableImageView view, List<TagStyle> tagStyles, Dimensions tagDimensions, String brandAsset);

    void onInitialMediaItemsAvailable();

    void onMediaItemNotAvailable();

    void onMediaItemPlaySelected(MediaItem mediaItem);

    void onMediaItemDetailsSelected(MediaItem asset, ThemableImageView itemImageView);

    void onMediaItemFocus(MediaItem mediaItem);

    void onInfoIconClicked(MediaItem mediaItem);

    /**
     * mediaQuality is a boxed Integer, so a caller may pass null.
     */
    void onDownloadIconClicked(MediaItem mediaItem, Integer mediaQuality);

    void onShareButtonClicked(MediaItem mediaItem);

    void updateDescriptionHeight(int height);

    void onProductClickListener(Product product, Boolean isHighlightedProduct);

    void onMediaItemsEmpty();

    void onDetailsPageRailListLoaded();

    /**
     * The flags are boxed Booleans, so either may be null. Emptiness is passed beside the list,
     * not worked out from it.
     */
    void onEpisodeListLoaded(List<MediaItem> episodeList, Boolean hasSeasons, Boolean episodesListEmpty);

    void onLoadPage(Page page);

    void onLoadComponent(PageComponent pageComponentData);

    /**
     * This is the only method here that takes a Context. The rest of its arguments are plain
     * strings.
     */
    void openCuratedDataComponent(String brandDetails, String categoryUrl, String type, Context context, String SupportedAreas);

    /**
     * The position is passed with the item, so the receiver does not have to look up its index.
     */
    void onRemoveFavoriteClicked(MediaItem mediaItem, int position);

    void onContinueWatchingLongPress(MediaItem mediaItem, String type);

    void onReelAssetSelected(List<MediaItem> mediaItemList, int position);
}
