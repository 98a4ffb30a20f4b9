package com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;

import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.view.OnDanMuTouchCallBackListener;
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.view.OnDanMuViewTouchListener;

/**
 * One barrage (danmaku) item of a room: what it shows (avatar, icon, title, description on a background) with
 * the sizes the renderers lay it out by, and where it is on its channel row. A renderer moves it by its speed on
 * each frame while it is moving. An item given a touch listener takes the taps on it (its listener pauses it and
 * resumes it afterwards).
 */
public class DanMuItem implements OnDanMuViewTouchListener {

    /** The type of the special items the room can hide. */
    public static final int TYPE_SPECIAL = 50;

    public CharSequence text;
    public long createTime;
    public boolean isSystem;

    public String avatarUrl;
    public Bitmap avatarBitmap;
    public int avatarWidth;
    public int avatarHeight;
    public boolean showAvatarBorder;

    public Bitmap iconBitmap;
    public int iconWidth;
    public int iconHeight;
    public int iconMarginLeft;

    public CharSequence title;
    public float titleTextSize;
    public int titleTextColor;

    public CharSequence description;
    public float descriptionTextSize;
    public int descriptionTextColor;
    public int descriptionMarginLeft;
    public StaticLayout descriptionLayout;

    public Drawable backgroundDrawable;
    public int paddingLeft;
    public int backgroundPaddingLeft;
    public int backgroundPaddingTop;
    public int backgroundPaddingRight;
    public int backgroundPaddingBottom;

    private int type;
    private float x;
    private float y;
    private float speed;
    private boolean moving = true;
    private boolean paused;
    private OnDanMuTouchCallBackListener onTouchCallBackListener;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public void setOnTouchCallBackListener(OnDanMuTouchCallBackListener listener) {
        onTouchCallBackListener = listener;
    }

    public boolean canTouch() {
        return onTouchCallBackListener != null;
    }

    /** A tap on the item's row (DanMuView asks that row's items): the item's, and told to its listener, within its width. */
    @Override
    public boolean onTouch(float x, float y) {
        if (onTouchCallBackListener == null || x < this.x || x > this.x + getWidth()) {
            return false;
        }
        // a tap on the item as a whole (no part of it is told apart): DanmuTouchListener acts on false
        onTouchCallBackListener.callBack(this, false);
        return true;
    }

    /** The item is done: it lets its listener go. */
    @Override
    public void release() {
        onTouchCallBackListener = null;
    }

    /** Stops a moving item where it is (resume() starts it again). */
    public void pause() {
        if (moving) {
            paused = true;
            moving = false;
        }
    }

    /** Starts an item stopped by pause() again; an item that ran off its row stays stopped. */
    public void resume() {
        if (paused) {
            paused = false;
            moving = true;
        }
    }

    /**
     * The width the item takes on its row: avatar, icon and description with their margins and the background's
     * padding. The description counts once its layout was made (on the first draw).
     */
    public int getWidth() {
        int descriptionWidth = descriptionLayout != null ? descriptionLayout.getWidth() : 0;
        return paddingLeft + avatarWidth + iconMarginLeft + iconWidth + descriptionMarginLeft + descriptionWidth
                + backgroundPaddingRight;
    }
}
