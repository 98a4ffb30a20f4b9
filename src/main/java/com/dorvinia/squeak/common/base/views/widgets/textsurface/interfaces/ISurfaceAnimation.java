package com.dorvinia.squeak.common.base.views.widgets.textsurface.interfaces;

import com.dorvinia.squeak.common.base.views.widgets.textsurface.TextSurface;

/**
 * An animation of the texts on a TextSurface.
 */
public interface ISurfaceAnimation {
    void setTextSurface(TextSurface textSurface);

    long getDuration();

    void start(IEndListener listener);

    void cancel();
}
