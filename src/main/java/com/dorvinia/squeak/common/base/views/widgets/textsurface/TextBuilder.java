package com.dorvinia.squeak.common.base.views.widgets.textsurface;

import android.graphics.Paint;

import com.dorvinia.squeak.common.base.views.widgets.textsurface.contants.Align;

/**
 * Builds a Text: TextBuilder.create("...").setSize(28f).setColor(0xffffffff).build().
 */
public class TextBuilder {

    private final String value;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float size = 16f;
    private int alpha = 255;
    private int color = 0xff000000;
    private int position = Align.SURFACE_CENTER;

    private TextBuilder(String value) {
        this.value = value;
    }

    public static TextBuilder create(String value) {
        return new TextBuilder(value);
    }

    public TextBuilder setPaint(Paint paint) {
        this.paint = new Paint(paint);
        return this;
    }

    public TextBuilder setSize(float size) {
        this.size = size;
        return this;
    }

    public TextBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public TextBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public TextBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    public Text build() {
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setAlpha(alpha);
        return new Text(value, paint, position);
    }
}
