package com.dorvinia.squeak.common.base.views.widgets.textsurface.interfaces;

/**
 * Told when an animation played on a TextSurface has ended.
 */
public interface IEndListener {
    void onAnimationEnd(ISurfaceAnimation animation);
}
