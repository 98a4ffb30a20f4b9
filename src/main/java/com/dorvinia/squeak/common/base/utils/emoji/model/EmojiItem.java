/*
 * Holds one emoji cell's text and the drawable resource id that draws it; they stay null and 0
 * until set.
 */
package com.dorvinia.squeak.common.base.utils.emoji.model;

public class EmojiItem {
    private String text;
    //实际是个图片的资源id
    private int resId;

    //get,set方法
    public String getText() {
        return text;
    }

    public int getResId() {
        return resId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
