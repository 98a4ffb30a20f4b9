package com.dorvinia.squeak.base.base.animator;

/**
 * The animations YoYo.with plays by name; each makes a new instance of its animator class.
 */
public enum Techniques {

    FadeIn(FadeInAnimator.class);

    private final Class<? extends BaseAnimator> animatorClazz;

    Techniques(Class<? extends BaseAnimator> clazz) {
        animatorClazz = clazz;
    }

    public BaseAnimator getAnimator() {
        try {
            return animatorClazz.newInstance();
        } catch (Exception e) {
            throw new Error("Can not init animatorClazz instance");
        }
    }
}
