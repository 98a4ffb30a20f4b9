package com.dorvinia.lizhifm.plugin.imagepicker

import com.dorvinia.lizhifm.middleware.imagepicker.listener.ImagePickerSelectListener

/**
 * Holds the listener waiting for the picked image (notifyImageSelected hands it the image, then clears it).
 */
object ImagePickHelper {
    @JvmStatic
    var selectListener: ImagePickerSelectListener? = null
}
