/*
 * Sorts an ImageView's scale type into two kinds: FIT_CENTER, FIT_XY, FIT_START, FIT_END and
 * CENTER_INSIDE become FIT_INSIDE, and any other type, such as CENTER, CENTER_CROP or MATRIX,
 * becomes CROP.
 */
package com.dorvinia.squeak.common.base.utils;

import android.widget.ImageView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public enum  ViewScaleType {
    FIT_INSIDE, CROP;

    public static ViewScaleType fromImageView(ImageView imageView) {
        BlockTracer2.enter(67893);
        ViewScaleType scaleType;
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                 scaleType = FIT_INSIDE;
                 break;
            default:
                scaleType = CROP;
        }
        BlockTracer2.exit(67893);
        return scaleType;
    }
}
