/*
 * Implements every Transition.TransitionListener callback as a no-op, so a subclass can override
 * only the events it needs instead of all five.
 */
package com.dorvinia.squeak.common.base.utils;

import android.transition.Transition;

import org.jetbrains.annotations.Nullable;

public class TransitionListenerAdapter implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(@Nullable Transition transition) {

    }

    @Override
    public void onTransitionEnd(@Nullable Transition transition) {

    }

    @Override
    public void onTransitionCancel(@Nullable Transition transition) {

    }

    @Override
    public void onTransitionPause(@Nullable Transition transition) {

    }

    @Override
    public void onTransitionResume(@Nullable Transition transition) {

    }
}
