package thumbnails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The trick-play preview reply (from the server or a downloaded file): the preview images as
 * Base64 strings, in playback order.
 */
public class ThumbImagesResponse {

    @Expose
    @SerializedName("thumbnails")
    private List<String> thumbnails;

    public List<String> getThumbnails() {
        return thumbnails;
    }
}
