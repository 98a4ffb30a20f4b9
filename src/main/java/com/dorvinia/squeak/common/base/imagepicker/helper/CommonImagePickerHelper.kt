package com.dorvinia.squeak.common.base.imagepicker.helper

import android.content.Context
import com.dorvinia.squeak.common.base.imagepicker.listener.ZYImagePickerSelectListener
import com.dorvinia.squeak.common.base.imagepicker.view.CommonGallerySelectorActivity

/**
 * Opens the app's gallery (CommonGallerySelectorActivity) for a page and hands the chosen media to
 * the listener that page registered under its hash code; the gallery looks the listener up by
 * that code when the user has chosen.
 */
class CommonImagePickerHelper private constructor() {

    private val listeners = HashMap<Int, ZYImagePickerSelectListener>()

    fun getListener(pageHashCode: Int): ZYImagePickerSelectListener? = listeners[pageHashCode]

    companion object {
        private val instance = CommonImagePickerHelper()

        @JvmStatic
        fun getInstance(): CommonImagePickerHelper = instance

        @JvmStatic
        fun registSelectListner(pageHashCode: Int, listener: ZYImagePickerSelectListener) {
            instance.listeners[pageHashCode] = listener
        }

        @JvmStatic
        fun unregistSelectListener(pageHashCode: Int) {
            instance.listeners.remove(pageHashCode)
        }

        /** One picture, for the page registered under pageHashCode. */
        @JvmStatic
        fun openSinglePicker(context: Context, pageHashCode: Int) {
            CommonGallerySelectorActivity.start(context, pageHashCode, false, 1)
        }
    }
}
