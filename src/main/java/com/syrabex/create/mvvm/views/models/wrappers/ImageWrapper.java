/*
 * Converts filter-model Image entries into view-model MediaImage objects, copying url, type,
 * format, width and height in the same order.
 */
package com.syrabex.create.mvvm.views.models.wrappers;

import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.views.models.view.MediaImage;

import java.util.ArrayList;
import java.util.List;

public class ImageWrapper {
    public static List<MediaImage> getImages(List<Image> mpxImageList) {
        if (mpxImageList != null) {
            List<MediaImage> mImageList = new ArrayList<>(mpxImageList.size());
            for (Image mpxImage : mpxImageList) {
                MediaImage mediaImage = new MediaImage(mpxImage.getUrl(), mpxImage.getType(),
                        mpxImage.getFormat(), mpxImage.getWidth(), mpxImage.getHeight());
                mImageList.add(mediaImage);
            }
            return mImageList;
        }
        // A null input gives null rather than an empty list, so callers must tell "no list" apart
        // from "no images".
        return null;
    }
}
