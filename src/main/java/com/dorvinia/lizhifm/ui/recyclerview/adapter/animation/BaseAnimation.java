/*
 * Defines one method that returns the animators to run for a given view.
 */
package com.dorvinia.lizhifm.ui.recyclerview.adapter.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
