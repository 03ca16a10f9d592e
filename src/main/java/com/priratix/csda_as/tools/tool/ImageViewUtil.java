/*
 * Measures an ImageView with ImageSizeUtil.getImageViewSize and copies its width and height into a
 * ViewSize.
 */
package com.priratix.csda_as.tools.tool;

import android.widget.ImageView;

import com.priratix.csda_as.Tools.tool.ImageSizeUtil;

/**
 * The newer modules' name for {@link ImageSizeUtil}.
 */
public class ImageViewUtil {

    public static class ViewSize extends ImageSizeUtil.ImageSize {
    }

    public static ViewSize getSize(ImageView imageView) {
        ImageSizeUtil.ImageSize size = ImageSizeUtil.getImageViewSize(imageView);
        // A fresh object, so changing the result leaves the one ImageSizeUtil returned untouched.
        ViewSize viewSize = new ViewSize();
        viewSize.width = size.width;
        viewSize.height = size.height;
        return viewSize;
    }
}
