package thumbnails;

import java.util.List;

/**
 * The trick-play preview reply: the seek thumbnails, in playback order, as Base64 images.
 */
public class ThumbImagesResponse {

    private List<String> thumbnails;

    public List<String> getThumbnails() {
        return thumbnails;
    }
}
