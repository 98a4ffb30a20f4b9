package com.dorvinia.squeak.common.base.event;

import com.dorvinia.squeak.common.base.js.functions.JSFunction;

/**
 * Asks the app to open another page from a web page (OpenPageFunction): the page type, its path and
 * title, whether the navigation bar is hidden and the background transparent, and the JS function
 * that asked, through which the result goes back to the page.
 */
public class OpenPageEvent {
    private int type;
    private String path;
    private String title;
    private boolean hideNavigation;
    private boolean transparentBg;
    private JSFunction function;

    public OpenPageEvent(int type, String path, String title, boolean hideNavigation, boolean transparentBg, JSFunction function) {
        this.type = type;
        this.path = path;
        this.title = title;
        this.hideNavigation = hideNavigation;
        this.transparentBg = transparentBg;
        this.function = function;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHideNavigation() {
        return hideNavigation;
    }

    public boolean isTransparentBg() {
        return transparentBg;
    }

    public JSFunction getFunction() {
        return function;
    }
}
