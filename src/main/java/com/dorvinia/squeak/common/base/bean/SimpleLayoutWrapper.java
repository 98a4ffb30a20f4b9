package com.dorvinia.squeak.common.base.bean;

import android.view.View;

/**
 * What an item delegate shows: either a layout resource to inflate or a view built in code
 * (isLayoutView() tells which).
 */
public class SimpleLayoutWrapper {

    private int layoutRes;
    private View layoutView;
    private boolean isLayoutView;

    public void addLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        this.isLayoutView = false;
    }

    public void setLayoutRes(int layoutRes) {
        addLayoutRes(layoutRes);
    }

    public void addLayoutView(View layoutView) {
        this.layoutView = layoutView;
        this.isLayoutView = true;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public View getLayoutView() {
        return layoutView;
    }

    public boolean isLayoutView() {
        return isLayoutView;
    }
}
