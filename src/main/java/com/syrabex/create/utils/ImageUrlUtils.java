/*
 * Picks the image URL that best fits a given pixel width from a list of image variants. For each
 * width it builds an ordering of five named landscape formats and keeps it in a static map:
 * formats at least as wide as the target come first, narrowest first, followed by narrower ones,
 * widest first. getVideoFrameImage walks that ordering and returns the URL of the first image
 * whose format name matches. If nothing matches, it falls back to the first image in the list.
 */
package com.syrabex.create.utils;

import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageUrlUtils {

    /**
     * Maps a requested width to its ordered format names, so each distinct width is sorted only
     * once. Entries are never removed.
     */
    private static final Map<Integer, List<String>> LANDSCAPE_SIZE_CACHE = new HashMap<>();

    private ImageUrlUtils() {
    }

    /**
     * Known formats with their nominal widths in pixels, filled once by the static block below.
     * Only copies of this list are ever sorted.
     */
    private static final List<ImageFormat> LANDSCAPE_FORMATS = new ArrayList<>();

    static {
        LANDSCAPE_FORMATS.add(new ImageFormat("a-iPad-Frm", 300));
        LANDSCAPE_FORMATS.add(new ImageFormat("a-iPad-Frm-x2", 500));
        LANDSCAPE_FORMATS.add(new ImageFormat("a-iPad-Mov", 700));
        LANDSCAPE_FORMATS.add(new ImageFormat("a-Web-Mov", 900));
        LANDSCAPE_FORMATS.add(new ImageFormat("a-iPad-Mov-x2", 1300));
    }

    private static List<String> createQualityListForWidth(int availableWidth) {
        ImageFormatSorter sorter = new ImageFormatSorter(availableWidth);
        List<ImageFormat> copyList = new ArrayList<>(LANDSCAPE_FORMATS);
        // Sorting a copy keeps LANDSCAPE_FORMATS in insertion order for later widths.
        Collections.sort(copyList, sorter);

        List<String> answer = new ArrayList<>();
        for (ImageFormat format : copyList) {
            answer.add(ImageFormat.getName(format));
        }
        return answer;
    }

    public static String getVideoFrameImage(List<Image> images, int availableWidth) {
        // A width of zero means no layout size is known, so the choice is left to DataUtils.
        if (availableWidth == 0) {
            return DataUtils.getVideoFrameImage(images);
        }

        List<String> qualityList = LANDSCAPE_SIZE_CACHE.get(availableWidth);
        if (qualityList == null) {
            qualityList = createQualityListForWidth(availableWidth);
            LANDSCAPE_SIZE_CACHE.put(availableWidth, qualityList);
        }
        if (images != null) {
            // The outer loop runs over preferences and the inner loop over images, so the
            // preference order wins rather than the order in which images arrive.
            for (String name : qualityList) {
                for (Image image : images) {
                    if (name.equals(image.getFormat())) {
                        return image.getUrl();
                    }
                }
            }
        }

        // Reached when no format matched: take the first image, or return null for a null or empty
        // list.
        if (images != null && images.size() > 0) {
            return images.get(0).getUrl();
        }
        return null;
    }

    public static class ImageFormat {

        private final String name;
        private final int width;

        private ImageFormat(String name, int width) {
            this.name = name;
            this.width = width;
        }

        public static String getName(ImageFormat imageFormat) {
            return imageFormat.name;
        }

        public static int getWidth(ImageFormat imageFormat) {
            return imageFormat.width;
        }

    }

    /**
     * Orders formats for a target width. Any format at least as wide as the target comes before
     * any narrower one; the wider group is sorted ascending by width and the narrower group
     * descending. For a target of 600 the order is 700, 900, 1300, 500, 300.
     */
    public static class ImageFormatSorter implements Comparator<ImageFormat> {

        private final int width;

        private ImageFormatSorter(int width) {
            this.width = width;
        }

        private boolean isGreaterOrEqual(ImageFormat lhs) {
            return ImageFormat.getWidth(lhs) >= width;
        }

        @Override
        public int compare(ImageFormat lhs, ImageFormat rhs) {
            // Equal widths compare as equal, whichever side of the target they fall on.
            if (ImageFormat.getWidth(lhs) == ImageFormat.getWidth(rhs)) {
                return 0;
            }
            boolean lhsGreaterOrEqual = isGreaterOrEqual(lhs);
            if (lhsGreaterOrEqual != isGreaterOrEqual(rhs)) {
                return lhsGreaterOrEqual ? -1 : 1;
            }

            if (lhsGreaterOrEqual) {
                return Integer.compare(ImageFormat.getWidth(lhs), ImageFormat.getWidth(rhs));
            } else {
                return Integer.compare(ImageFormat.getWidth(rhs), ImageFormat.getWidth(lhs));
            }
        }
    }
}
