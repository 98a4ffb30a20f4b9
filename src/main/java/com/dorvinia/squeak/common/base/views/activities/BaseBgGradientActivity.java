package com.dorvinia.squeak.common.base.views.activities;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

import com.dorvinia.squeak.base.base.views.activities.BaseActivity;

/**
 * A page drawn over the app's dark top-to-bottom gradient: the window background is set to it
 * before the page builds its views, so every view without a background of its own shows it.
 */
public class BaseBgGradientActivity extends BaseActivity {
    private static final int[] BG_GRADIENT_COLORS = {0xFF2B2B33, 0xFF202026};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, BG_GRADIENT_COLORS));
    }
}
