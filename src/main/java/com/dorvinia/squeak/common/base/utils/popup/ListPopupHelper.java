/*
 * Fluent wrapper around an androidx ListPopupWindow: the setters only record settings, except
 * setAdapter, which also hands the adapter to the popup at once, and show applies everything in
 * one pass. Before showing, it sizes the popup to its content by measuring every adapter row with
 * unspecified specs: the width is the widest row and the height is the sum of row heights, each
 * plus padding. The same padding is then set on the list view.
 */
package com.dorvinia.squeak.common.base.utils.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * 列表弹出
 *
 */

public class ListPopupHelper {

    private final Context context;
    private ListPopupWindow popup = null;
    private Drawable background = null;
    private BaseAdapter adapter = null;
    private View anchor = null;
    private int gravity = 0;
    private Drawable selector = null;
    /**
     * Padding in pixels, all zero until set; show adds it to the measured size and also applies it
     * to the list view.
     */
    private Rect padding = new Rect();
    private AdapterView.OnItemClickListener itemClickListener = null;
    private PopupWindow.OnDismissListener dismissListener = null;
    private int verticalOffset;
    private int horizontalOffset;

    public ListPopupHelper(Context context) {
        this.context = context;
        this.popup = new ListPopupWindow(context);
    }

    /**
     * Sums the measured height of every row. Example: rows of 48, 48 and 60 px give 156. An empty
     * adapter gives 0, so the popup height is then only the top plus bottom padding.
     */
    private int measureContentHeight(Context context, BaseAdapter adapter) {
        View view = null;
        FrameLayout parent = null;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
        int itemType = 0;
        int height = 0;

        int adapterCount = adapter.getCount();
        for (int idx = 0; idx < adapterCount; ++idx) {
            int type = adapter.getItemViewType(idx);
            // A row view is reused only while the view type matches the previous row; on a change
            // it is dropped so getView creates a view of the right type.
            if (type != itemType) {
                itemType = type;
                view = null;
            }

            // One throwaway parent, created lazily, is passed to getView for every row; it is
            // local and is not attached to any window.
            if (parent == null) parent = new FrameLayout(context);
            view = adapter.getView(idx, view, parent);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            height += view.getMeasuredHeight();
        }

        return height;
    }

    /**
     * Same walk as the height measure, but keeps the largest measured width instead of a sum.
     * Example: rows 120, 200 and 160 px wide give 200.
     */
    private int measureContentWidth(Context context, BaseAdapter adapter) {
        View view = null;
        FrameLayout parent = null;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
        int itemType = 0;
        int width = 0;

        final int adapterCount = adapter.getCount();
        for (int idx = 0; idx < adapterCount; ++idx) {
            int type = adapter.getItemViewType(idx);

            if (type != itemType) {
                itemType = type;
                view = null;
            }

            if (parent == null) parent = new FrameLayout(context);
            view = adapter.getView(idx, view, parent);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            int w = view.getMeasuredWidth();
            if (w > width) width = w;
        }

        return width;
    }

    public void dismiss() {
        popup.dismiss();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    /**
     * Every recorded setting is pushed to the popup on each call, so setter changes take effect at
     * the next show. Width and height are measured from the adapter here, so the adapter must be
     * set first.
     */
    public void show() {
        popup.setOnItemClickListener(itemClickListener);
        popup.setBackgroundDrawable(background);
        popup.setDropDownGravity(gravity);
        popup.setVerticalOffset(verticalOffset);
        popup.setHorizontalOffset(horizontalOffset);
        popup.setAnchorView(anchor);
        popup.setContentWidth(measureContentWidth(context, adapter) + padding.left + padding.right);
        // Modal, so the popup takes touch input and a touch outside its content dismisses it.
        popup.setModal(true);
        popup.setHeight(measureContentHeight(context, adapter) + padding.top + padding.bottom);
        popup.setOnDismissListener(dismissListener);
        popup.show();
        // The list view exists only once the popup is shown, so these list tweaks must come after
        // show.
        popup.getListView().setVerticalScrollBarEnabled(false);
        popup.getListView().setPadding(padding.left, padding.top, padding.right, padding.bottom);
        // With a null selector the list keeps its default selector.
        if (selector != null) popup.getListView().setSelector(selector);
    }

    /**
     * Unlike the other setters, the adapter goes to the popup right away; it is also kept for
     * measuring in show.
     */
    public ListPopupHelper setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
        return this;
    }

    public ListPopupHelper setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public ListPopupHelper setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public ListPopupHelper setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ListPopupHelper setHorizontalOffset(int horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
        return this;
    }

    public ListPopupHelper setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
        return this;
    }

    public ListPopupHelper setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public ListPopupHelper setPadding(int left, int top, int right, int bottom) {
        this.padding.set(left, top, right, bottom);
        return this;
    }

    public ListPopupHelper setSelector2(Drawable selector) {
        this.selector = selector;
        return this;
    }

    public ListPopupHelper setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
        return this;
    }
}
