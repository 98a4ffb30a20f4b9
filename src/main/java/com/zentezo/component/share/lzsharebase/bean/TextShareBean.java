package com.zentezo.component.share.lzsharebase.bean;

/**
 * =====================纯文本类型=================================
 */
public final class TextShareBean extends ShareBase {

    /**
     * The app share (QQ): the app's name and the card title.
     */
    private String appName;

    private String title;

    public final String getAppName() {
        return appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
