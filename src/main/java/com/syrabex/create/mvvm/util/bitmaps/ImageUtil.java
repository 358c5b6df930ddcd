/*
 * Picks, from a list of image renditions, the one whose size is closest to an expected width and
 * height. Only renditions whose orientation matches the expected box count, and when a positive
 * aspect ratio is given, their ratio must lie within 0.1 of it. Each of the three pickers runs the
 * same search over a different image type. getGraphicImage and getMediaImage fall back to the
 * first list entry when nothing qualifies, while getImage returns null.
 */
package com.syrabex.create.mvvm.util.bitmaps;

import com.syrabex.create.mvvm.rest.models.contentful.Images;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.utils.Logger;

import java.util.List;
import java.util.Objects;

public class ImageUtil {

    /**
     * An aspectRatio of 0 or less accepts every image. Otherwise width/height must lie within 0.1
     * of it: for 1.78, 1920x1080 gives 1.777 and passes, while 1024x768 gives 1.333 and fails. A
     * zero height makes the ratio infinite or NaN, which fails.
     */
    private static boolean checkAspectRatio(float aspectRatio, int width, int height) {
        boolean containsRatio = true;
        if (aspectRatio > 0) {
            containsRatio = true;
            float selectedImageAspectRatio = (float) width / (float) height;
            Logger.e("selectedImageAspectRatio " + selectedImageAspectRatio);
            Logger.e("aspectRatio " + aspectRatio);


            if (selectedImageAspectRatio >= aspectRatio - 0.1 && selectedImageAspectRatio <= aspectRatio + 0.1) {
                Logger.e("same aspectRatio");
                containsRatio = true;
            } else {
                containsRatio = false;
            }

        }
        return containsRatio;
    }

    public static Images getGraphicImage(List<Images> images, float expectedWidth, float expectedHeight, float aspectRatio) {
        // Starting bound for the search; a candidate replaces the current best only with a
        // strictly smaller delta, so on ties the earlier image wins.
        float closestDeltaSize = 9999999f;
        Images nearestMediaImage = null;
        // 1 means the expected box is landscape or square, 0 means portrait.
        int checkImageOrientationType = (expectedWidth >= expectedHeight) ? 1 : 0;
        if (images != null) {
            for (Images image : images) {
                if (image != null) {
                    // Landscape or square boxes keep images whose height does not exceed their
                    // width. Portrait boxes go on to the next check, which drops images wider than
                    // they are tall, so square images fit either case.
                    if (Objects.equals(image.getHeight(), image.getWidth()) || checkImageOrientationType == 0 || image.getHeight() <= image.getWidth()) {
                        if (checkImageOrientationType == 0 && image.getHeight() < image.getWidth()) {
                            continue;
                        }
                        // The distance is the larger of the width gap and the height gap. Example:
                        // for an expected 400x300, a 640x480 image has delta 240 and a 320x240
                        // image has delta 80, so the latter wins.
                        float deltaSize = Math.max(Math.abs(expectedWidth - image.getWidth()), Math.abs(expectedHeight - image.getHeight()));
                        if (deltaSize < closestDeltaSize) {
                            // The ratio is checked only for a closer candidate, so a close image
                            // rejected here does not block a farther one that passes.
                            if (checkAspectRatio(aspectRatio, image.getWidth(), image.getHeight())) {
                                closestDeltaSize = deltaSize;
                                nearestMediaImage = image;
                            }
                        }
                    }
                }
            }
        }

        if (nearestMediaImage != null) {
            return nearestMediaImage;
        } else {
            // Fallback when nothing qualifies: the first element, even if it is null or has the
            // wrong orientation.
            if (images != null && images.size() > 0) {
                return images.get(0);
            }
        }

        return null;
    }

    public static Image getImage(List<Image> images, float expectedWidth, float expectedHeight, float aspectRatio) {
        float closestDeltaSize = 9999999f;
        if (images != null) {
            Image nearestMediaImage = null;
            int checkImageOrientationType = (expectedWidth >= expectedHeight) ? 1 : 0;
            for (Image image : images) {
                // Same orientation rule as in getGraphicImage, written as a single condition.
                if (image.getHeight() == image.getWidth() || (checkImageOrientationType == 1 && image.getHeight() <= image.getWidth()) ||
                        (checkImageOrientationType == 0 && image.getHeight() >= image.getWidth())) {
                    float deltaSize = Math.max(Math.abs(expectedWidth - (float)image.getWidth()), Math.abs(expectedHeight -
                            (float)image.getHeight()));
                    if (deltaSize < closestDeltaSize) {
                        if (checkAspectRatio(aspectRatio, image.getWidth(), image.getHeight())) {
                            closestDeltaSize = deltaSize;
                            nearestMediaImage = image;
                        }
                    }
                }
            }
            // Null when no image qualifies, unlike the other two pickers.
            return nearestMediaImage;
        }
        return null;
    }

    public static MediaImage getMediaImage(List<MediaImage> images, float expectedWidth, float expectedHeight, float aspectRatio, boolean hasAspectRatio) {
        float closestDeltaSize = 9999999f;
        MediaImage nearestMediaImage = null;
        int checkImageOrientationType = (expectedWidth >= expectedHeight) ? 1 : 0;
        if (images != null) {
            for (MediaImage image : images) {
                if (image != null) {
                    // Same filter, distance and fallback as getGraphicImage, applied to
                    // MediaImage.
                    if (image.getHeight() == image.getWidth() || checkImageOrientationType == 0 || image.getHeight() <= image.getWidth()) {
                        if (checkImageOrientationType == 0 && image.getHeight() < image.getWidth()) {
                            continue;
                        }
                        float deltaSize = Math.max(Math.abs(expectedWidth - (float)image.getWidth()), Math.abs(expectedHeight - (float)image.getHeight()));
                        if (deltaSize < closestDeltaSize) {
                            if (checkAspectRatio(aspectRatio, image.getWidth(), image.getHeight())) {
                                closestDeltaSize = deltaSize;
                                nearestMediaImage = image;
                            }
                        }
                    }
                }
            }
        }

        if (nearestMediaImage != null) {
            return nearestMediaImage;
        } else {
            if (images != null && images.size() > 0) {
                return images.get(0);
            }
        }

        return null;
    }
}
