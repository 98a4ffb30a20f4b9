/*
 * Receives the index of the image that is now current.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.listener;

public interface OnCurrentImgChangeListener {
    void onCurrentImg(int position);
}
