package com.dorvinia.squeak.common.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow made by one of two builders: PopupWindowBuilder inflates a layout resource,
 * Builder takes a ready content view and a size.
 */
public class CustomPopWindow extends PopupWindow {

    public CustomPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /** Builds a popup from a layout resource, sized to wrap its content. */
    public static class PopupWindowBuilder {
        private int layoutId;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private boolean touchable = true;

        public PopupWindowBuilder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public CustomPopWindow create(Context context) {
            View content = LayoutInflater.from(context).inflate(layoutId, null);
            CustomPopWindow window = new CustomPopWindow(content,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setFocusable(focusable);
            window.setOutsideTouchable(outsideTouchable);
            window.setTouchable(touchable);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return window;
        }
    }

    /** Builds a popup around a given content view. */
    public static class Builder {
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private PopupWindow.OnDismissListener onDismissListener;

        /** When false the back key does not close the popup (no background is set). */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public CustomPopWindow build(Context context) {
            View content = contentView != null ? contentView : new View(context);
            CustomPopWindow window = new CustomPopWindow(content, width, height);
            window.setFocusable(focusable);
            window.setOutsideTouchable(outsideTouchable);
            if (cancelable) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (onDismissListener != null) {
                window.setOnDismissListener(onDismissListener);
            }
            return window;
        }
    }
}
