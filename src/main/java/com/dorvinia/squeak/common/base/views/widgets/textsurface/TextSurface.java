package com.dorvinia.squeak.common.base.views.widgets.textsurface;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorvinia.squeak.common.base.views.widgets.textsurface.interfaces.IEndListener;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.interfaces.ISurfaceAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that draws Texts and plays animations (ShapeReveal, Delay, Sequential, Parallel) on them.
 */
public class TextSurface extends FrameLayout {

    private final List<Text> texts = new ArrayList<>();
    private ISurfaceAnimation current;

    public TextSurface(Context context) {
        this(context, null);
    }

    public TextSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Plays animation from the start; listener (may be null) is told when it has ended.
     */
    public void play(ISurfaceAnimation animation, IEndListener listener) {
        if (current != null) {
            current.cancel();
        }
        current = animation;
        animation.setTextSurface(this);
        animation.start(listener);
    }

    public void addText(Text text) {
        if (!texts.contains(text)) {
            texts.add(text);
        }
        invalidate();
    }

    public void reset() {
        if (current != null) {
            current.cancel();
            current = null;
        }
        texts.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (current != null) {
            current.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Text text : texts) {
            text.draw(canvas, getWidth(), getHeight());
        }
    }
}
