package com.dorvinia.squeak.common.base.views.tag;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame TagFlowLayout puts around each view its adapter gives.
 */
public class TagView extends FrameLayout {

    public TagView(Context context) {
        super(context);
    }
}
