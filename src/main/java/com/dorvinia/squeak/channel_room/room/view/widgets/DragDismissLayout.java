package com.dorvinia.squeak.channel_room.room.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The room page's root: it follows a drag downwards and, let go past a quarter of its height, closes the page as
 * back does (the room packs up). It takes a drag only while setIsCanDrag allows it (not while the emoji panel is open).
 */
public class DragDismissLayout extends LinearLayout {

    private final int mTouchSlop;
    private boolean mCanDrag = true;
    private float mDownY;

    public DragDismissLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIsCanDrag(boolean canDrag) {
        mCanDrag = canDrag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getRawY();
        }
        return mCanDrag && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getRawY() - mDownY > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mCanDrag) {
            return super.onTouchEvent(ev);
        }
        float dy = Math.max(0, ev.getRawY() - mDownY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setTranslationY(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy > getHeight() / 4f && getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
