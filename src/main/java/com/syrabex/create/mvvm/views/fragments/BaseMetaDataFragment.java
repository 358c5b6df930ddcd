/*
 * Picks the metadata panel for a media item and serves as the base type for those panels.
 * newInstance sends preview, series, movie and episode items to MovieMetaDataFragment and every
 * other type to SportsMetaDataFragment. Every instance method here has an empty body, so callers
 * can call any of them on either subclass, and each subclass overrides only what it supports.
 */
package com.syrabex.create.mvvm.views.fragments;

import androidx.fragment.app.Fragment;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer;
import com.syrabex.create.mvvm.views.activities.CountDownState;
import com.syrabex.create.mvvm.views.activities.MediaActionListener;
import com.syrabex.create.mvvm.views.models.MetaData;
import com.syrabex.create.mvvm.views.models.view.MediaItem;

import java.util.List;

public class BaseMetaDataFragment extends Fragment {

    public BaseMetaDataFragment() {
        // Required empty public constructor
    }

    /**
     * Returns null for a null media item, so callers must check the result.
     */
    public static BaseMetaDataFragment newInstance(MediaItem mediaItem, CountDownState countDownState, MediaActionListener mediaActionListener) {
        if (mediaItem != null) {
            // Each check calls equals on the constant, so a null type matches none of them and
            // falls through to the sports branch.
            if (MediaItem.TYPE.PREVIEW.equals(mediaItem.getType())
                    || MediaItem.TYPE.SERIES.equals(mediaItem.getType())
                    || MediaItem.TYPE.MOVIE.equals(mediaItem.getType())
                    || MediaItem.TYPE.EPISODE.equals(mediaItem.getType())) {
                // The listener comes before countDownState here, the reverse of this method's own
                // parameter order.
                return MovieMetaDataFragment.newInstance(mediaItem, mediaActionListener, countDownState);
            } else {
                return SportsMetaDataFragment.newInstance(mediaItem, mediaActionListener, countDownState);
            }
        }
        return null;
    }

    /**
     * An empty default: calling it on a subclass that does not override it has no effect.
     */
    public void setMetaDataFromSeries(MediaItem mediaItem) {

    }

    public void setMetaDataFromEpisode(MediaItem mediaItem) {

    }


    public void setMetaDataFromSeason(MediaItem mediaItem) {

    }


    public void showShimmeringEffect(Boolean showShimmer) {
        // no op for default
    }

    public void setMetaData(MediaItem mediaItem) {

    }

    public void setLoading(boolean showLoading) {
        // no op for default
    }

    public void checkIsFavorite(boolean isFavorite) {
        // no op for default
    }

    public void setItemAsFavorite(boolean isFavorite) {
        // no op for default
    }

    public void stopDownloading() {
        // no op for default
    }

    public void showUIComponent(MetaData.UI_COMPONENT ui_component) {
        // no op for default
    }

    public void setText(MetaData.UI_COMPONENT ui_component, String text) {
        // no op for default
    }

    public void hideUIComponent(MetaData.UI_COMPONENT ui_component) {
        // no op for default
    }

    public void setMetadataFromMovies(MediaItem mediaItem) {

    }

    /**
     * In this default, disableOnInternetChange is ignored along with the component.
     */
    public void enableUIComponent(MetaData.UI_COMPONENT ui_component, boolean disableOnInternetChange) {

    }

    public void setShowMoreOrMoreInfo() {

    }

    public void setSeasonTrailer(List<Trailer> trailers) {

    }


    public void refreshFeatureCatalog() {

    }
}
