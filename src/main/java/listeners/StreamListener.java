package listeners;

import com.syrabex.create.rest.models.MediaItem2;

/**
 * Told when a media item's stream request has finished; the item then carries its stream
 * source (an empty one when the request failed).
 */
public interface StreamListener {
    void onStreamLoaded(MediaItem2 mediaItem2);
}
