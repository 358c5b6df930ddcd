package com.syrabex.create.presenters;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.rest.models.ContentItem;

/**
 * The entries a listing shows: catalogue assets and hotspots, as BasePresenter.AssetsCallback
 * receives them.
 */
public final class ListingPresenter {

    private ListingPresenter() {
    }

    /** One entry of a listing. */
    public interface AssetListItem {
    }

    /** A listing entry made from a catalogue asset. */
    public static class AssetItem implements AssetListItem {
        private final Asset asset;

        public AssetItem(Asset asset) {
            this.asset = asset;
        }
    }

    /** A listing entry made from a hotspot. */
    public static class HotspotListItem implements AssetListItem {
        private final ContentItem hotspot;

        public HotspotListItem(ContentItem hotspot) {
            this.hotspot = hotspot;
        }
    }
}
