/*
 * Turns the image picker's selection into file URIs and hands them to a DIYLinkWebViewBlock held
 * only through a WeakReference, so results are dropped if that block is gone.
 */
package com.dorvinia.squeak.channel_diy.diy.view.block

import android.net.Uri

import com.dorvinia.lizhifm.middleware.imagepicker.listener.ImagePickerSelectListener
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia
import com.dorvinia.lizhifm.sdk.platformtools.ListUtils

import java.io.File
import java.lang.ref.WeakReference

class BlockImageSelectListener(weak: WeakReference<DIYLinkWebViewBlock>) : ImagePickerSelectListener {

    /**
     * Can be swapped through setBlockRef; each result is sent to whichever block this reference
     * holds at that moment.
     */
    private var listenerRef : WeakReference<DIYLinkWebViewBlock> = weak

    fun getBlockRef() = listenerRef

    fun setBlockRef(blockRef: WeakReference<DIYLinkWebViewBlock>) {
        listenerRef = blockRef
    }

    override fun onImageSelected(list: List<BaseMedia>) {
        // An empty selection is reported as null, which completes the block's pending file request
        // without any files.
        if (ListUtils.isEmpty(list)) {
            listenerRef.get()?.setLValueCallbackValue(null)
            return
        }
        val results = mutableListOf<Uri>().apply {
            for (baseMedia in list) {
                this.add(Uri.fromFile(File(baseMedia.path)))
            }
        }.toTypedArray()
        listenerRef.get()?.setLValueCallbackValue(results)
    }
}
