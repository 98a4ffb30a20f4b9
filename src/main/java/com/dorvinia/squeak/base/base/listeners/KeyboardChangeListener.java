package com.dorvinia.squeak.base.base.listeners;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity opens and closes, from the layouts of its window:
 * when the visible part of the window shrinks by more than a quarter of the screen the keyboard is
 * shown with that height; when it grows back the keyboard is hidden (with the height it had).
 * release or destroy stops listening.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnSoftKeyBoardChangeListener {
        void onKeyBoardShow(int height);

        void onKeyBoardHide(int height);
    }

    private View contentView;
    private OnSoftKeyBoardChangeListener listener;
    private int keyboardHeight;
    private boolean showing;

    public KeyboardChangeListener(Activity activity) {
        if (activity != null) {
            contentView = activity.getWindow().getDecorView();
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public void setKeyBoardListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        if (contentView == null) {
            return;
        }
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = contentView.getRootView().getHeight();
        int hidden = screenHeight - visible.bottom;
        if (hidden > screenHeight / 4) {
            if (!showing || hidden != keyboardHeight) {
                showing = true;
                keyboardHeight = hidden;
                if (listener != null) {
                    listener.onKeyBoardShow(hidden);
                }
            }
        } else if (showing) {
            showing = false;
            if (listener != null) {
                listener.onKeyBoardHide(keyboardHeight);
            }
        }
    }

    public void release() {
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            contentView = null;
        }
        listener = null;
    }

    public void destroy() {
        release();
    }
}
