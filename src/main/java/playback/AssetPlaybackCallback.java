package playback;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.rest.models.MediaItem2;

/**
 * Plays an asset or a media item from a position, or shows an asset's description.
 */
public interface AssetPlaybackCallback {
    void playAsset(Asset asset);

    void playMedia(MediaItem2 mediaItem, Long position);

    void showAssetDescription(Asset asset);
}
