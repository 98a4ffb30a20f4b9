package com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.core.util;

import android.graphics.Paint;
import android.text.TextPaint;

/**
 * The paint the danmaku renderers draw with; each renderer sets size, colour and style per item.
 */
public final class DanmakuPaints {

    private DanmakuPaints() {
    }

    public static TextPaint createTextPaint() {
        return new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }
}
