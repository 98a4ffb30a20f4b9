package com.dorvinia.lizhifm.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh layout (what PtrRecyclerViewLayout extends).
 */
public class CusPtrFrameLayout extends PtrFrameLayout {

    public CusPtrFrameLayout(Context context) {
        super(context);
    }

    public CusPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
