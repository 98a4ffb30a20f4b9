/*
 * Computes an integer downsampling factor for fitting an image into a view, as a power of two or
 * as a plain size ratio, and never below 1.
 */
package com.dorvinia.squeak.common.base.utils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public final class ImageSampleSize {

    private ImageSampleSize() {
    }


    /**
     * The ratios use integer division, and a zero target width or height throws
     * ArithmeticException.
     */
    public static int calculateSampleSize(SizeInfo imageSizeInfo, SizeInfo viewSizeInfo, ViewScaleType viewScaleType,
                                          boolean powerOf2Scale) {

        BlockTracer2.enter(56403);
        final int width = imageSizeInfo.getWidth();
        final int height = imageSizeInfo.getHeight();
        final int targetWidth = viewSizeInfo.getWidth();
        final int targetHeight = viewSizeInfo.getHeight();

        final int widthScale = width / targetWidth;
        final int heightScale = height / targetHeight;

        int scale = 1;
        switch (viewScaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    // Doubles while either side still reaches the target. For example, 1000x500
                    // into 200x200 gives 4, because width 250 still reaches 200 and 125 doesn't.
                    for (int i = 2; width / i >= targetWidth || height / i >= targetHeight; i *= 2) {
                        scale = i;
                    }
                } else {
                    scale = Math.max(widthScale, heightScale);
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    // Both sides must reach the target, so the same example stops at 2 because
                    // height 125 is below 200.
                    for (int i = 2; width / i >= targetWidth && height / i >= targetHeight; i *= 2) {
                        scale = i;
                    }
                } else {
                    scale = Math.min(widthScale, heightScale);
                }
                break;
            default:
                break;
        }

        // An image smaller than the view gives 0 from the ratios, which is raised to 1 here.
        if (scale >= 1) {
            BlockTracer2.exit(56403);
            return scale;
        }
        BlockTracer2.exit(56403);
        return 1;
    }
}
