/*
 * Passes one picked image to the listener stored in ImagePickHelper, wrapped in a one-item list.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.view

import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia
import com.dorvinia.lizhifm.plugin.imagepicker.ImagePickHelper

/**
 * 选择图片回调，回调后清除监听
 */
internal fun notifyImageSelected(baseMedia: BaseMedia) {
    val selectListener = ImagePickHelper.selectListener
    if (selectListener != null) {
        val list = arrayListOf<BaseMedia>()
        list.add(baseMedia)
        selectListener.onImageSelected(list)
    }
    // The listener is cleared even when none was set, so a later call without a new listener
    // notifies no one.
    ImagePickHelper.selectListener = null
}
