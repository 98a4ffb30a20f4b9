/*
 * Gives the guide's pages a common base: an abstract done() that the host's Done button calls,
 * plus helpers that pass keyboard hiding, toasts and confirmation dialogs on to the base activity.
 * startTranslation slides a view in from the right with a bouncy spring. Each instance has its own
 * SpringSystem.
 */
package com.dorvinia.squeak.usermodule.login.views.fragments;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.nineoldandroids.view.ViewHelper;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.views.fragments.BaseLazyFragment;

public abstract class AbsLoginGuideFragment extends BaseLazyFragment {

    /**
     * One spring system per fragment. Each startTranslation call makes its own spring from it.
     */
    public SpringSystem mSpringSystem = SpringSystem.create();

    abstract public void done();

    /**
     * Moves translationX from the view's width to 0 as the spring value goes from its start of 0
     * to 1. For example, with a width of 300 and p = 0.5, the offset is 300 − 150 = 150. Tension
     * 10 and friction 4 let p pass 1 briefly, so the view overshoots left before it settles. A
     * null view does nothing.
     */
    public void startTranslation(final View view) {
        if (view != null) {
            final Spring spring = mSpringSystem.createSpring();
            spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10, 4));
            spring.addListener(new SimpleSpringListener() {

                public void onSpringUpdate(Spring spring) {
                    float p = (float) spring.getCurrentValue();
                    ViewHelper.setTranslationX(view, view.getWidth() - view.getWidth() * p);
                }

                @Override
                public void onSpringAtRest(Spring spring) {
                    super.onSpringAtRest(spring);
                    // Destroys the spring once it rests, so it is not left in the shared spring
                    // system after the slide ends.
                    spring.destroy();
                }

                @Override
                public void onSpringActivate(Spring spring) {
                    super.onSpringActivate(spring);
                }
            });
            spring.setEndValue(1);
        }
    }

    public void toast(String text) {
        ShowUtils.toast(text);
    }

    public void hideSoftKeyboard() {
        // Each helper below does nothing when the fragment has no base activity, for example after
        // it is detached.
        if (getBaseActivity() != null) {
            getBaseActivity().hideSoftKeyboard();
        }
    }

    public void showPosiNaviDialog(String title, String message, String positiveStr, String negativeStr,
                                   Runnable positive, Runnable cancel, boolean cancelable) {
        if (getBaseActivity() != null) {
            getBaseActivity().showPosiNaviDialog(title, message, positiveStr, negativeStr, positive, cancel, cancelable);
        }
    }
}
