package com.syrabex.create.mvvm.views.activities;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.rest.models.ContentItem;
import com.syrabex.create.rest.models.MediaItem2;

/**
 * Navigation out of a page.
 */
public final class PageNavigation {

    private PageNavigation() {
    }

    /**
     * Opens what a page item points at: an asset, a media item, a hotspot or a page component.
     */
    public interface PageActionListener {
        void openAsset(Asset asset);

        void openMedia(MediaItem2 mediaItem);

        void openHotspot(ContentItem contentItem);

        void openPageComponent(PageComponent pageComponent);
    }
}
