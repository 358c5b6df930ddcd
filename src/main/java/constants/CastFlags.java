package constants;

/**
 * Shared flags and keys: whether the cast session plays a live stream, the platform name sent to
 * the API, the image formats and filter-id keys of the catalogue, and extra keys.
 */
public final class CastFlags {

    /** Whether the media on the cast receiver is a live stream; set when a cast session loads. */
    public static boolean isLive;

    public static final String PLATFORM = "android";

    private CastFlags() {
    }

    public static final class ImageFormat {
        public static final String POSTER = "poster";
        public static final String LANDSCAPE = "landscape";
        public static final String SQUARE = "square";
        public static final String FRAME = "frame";
        public static final String HD_POS = "hdpos";
        public static final String S_POS = "spos";

        private ImageFormat() {
        }
    }

    /** Prefixes of the ids of filtered listings; the rest of the id is the filter value. */
    public static final class FilterKeys {
        public static final String GENRE = "genre:";
        public static final String LANGUAGE = "language:";
        public static final String RELEASE_YEAR = "releaseYear:";
        public static final String RATING = "rating:";
        public static final String SORTING = "sorting:";
        public static final String CAST = "cast:";
        public static final String SOURCE = "source:";
        public static final String HOTSPOT = "hotspot:";

        private FilterKeys() {
        }
    }

    public static final class MediaIds {
        /** The id of the "view all" tile at the end of a rail. */
        public static final String VIEW_ALL = "view_all";

        private MediaIds() {
        }
    }

    public static final class Extras {
        public static final String EXTRA_KEY = "title";

        private Extras() {
        }
    }
}
