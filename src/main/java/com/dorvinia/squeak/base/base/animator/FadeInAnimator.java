/*
 * Fades a view in by animating its alpha from 0 to 1 inside the inherited animator set.
 */
package com.dorvinia.squeak.base.base.animator;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInAnimator extends BaseAnimator {

    @Override
    public void applyAnimation(View target) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1));
    }
}
