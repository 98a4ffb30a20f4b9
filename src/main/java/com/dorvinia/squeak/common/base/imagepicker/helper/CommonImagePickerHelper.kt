package com.dorvinia.squeak.common.base.imagepicker.helper

import android.content.Context
import com.dorvinia.squeak.common.base.imagepicker.listener.ZYImagePickerSelectListener
import com.dorvinia.squeak.common.base.imagepicker.view.CommonGallerySelectorActivity

/**
 * Opens CommonGallerySelectorActivity for a page and hands the picked media to the listener that
 * page registered under the same key (its hashCode). The callers use several names for the same
 * register / unregister / open calls; they all lead to the ones below.
 */
object CommonImagePickerHelper {

    private val listeners = HashMap<Int, ZYImagePickerSelectListener>()

    fun getInstance(): CommonImagePickerHelper = this

    fun getListener(pageHashCode: Int): ZYImagePickerSelectListener? = listeners[pageHashCode]

    fun addListener(pageHashCode: Int, listener: ZYImagePickerSelectListener) {
        listeners[pageHashCode] = listener
    }

    fun removeListener(pageHashCode: Int) {
        listeners.remove(pageHashCode)
    }

    fun addImagePickerSelectListener(pageHashCode: Int, listener: ZYImagePickerSelectListener) =
        addListener(pageHashCode, listener)

    fun addSelectObserver(pageHashCode: Int, listener: ZYImagePickerSelectListener) =
        addListener(pageHashCode, listener)

    fun registSelectListner(pageHashCode: Int, listener: ZYImagePickerSelectListener) =
        addListener(pageHashCode, listener)

    fun deleteSelectObserver(pageHashCode: Int) = removeListener(pageHashCode)

    fun unregistSelectListener(pageHashCode: Int) = removeListener(pageHashCode)

    /**
     * Picks up to selectionCount items (multi) or a single one.
     */
    fun startImagePicker(context: Context, pageHashCode: Int, isMulti: Boolean, selectionCount: Int) {
        CommonGallerySelectorActivity.start(context, pageHashCode, isMulti, selectionCount)
    }

    /** Picks a single image. */
    fun openImagePicker(context: Context, pageHashCode: Int) =
        startImagePicker(context, pageHashCode, false, 1)

    fun openSinglePicker(context: Context, pageHashCode: Int) = openImagePicker(context, pageHashCode)

    fun showImagePicker(context: Context, pageHashCode: Int) = openImagePicker(context, pageHashCode)
}
