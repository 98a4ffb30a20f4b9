/*
 * Turns image loader callbacks into GetBitmapResultListener calls. Both callbacks report the url
 * given to the constructor, not the one the loader passes back, so results match the requested
 * url.
 */
package com.zentezo.component.push.lzpushbase.notification

import android.graphics.Bitmap
import android.view.View
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener

class BitmapLoadingCallback : ImageLoadingListener {

    private val listener: NotificationBitmapUtil.GetBitmapResultListener
    private val url: String

    constructor(listener: NotificationBitmapUtil.GetBitmapResultListener, url: String) {
        this.listener = listener
        this.url = url
    }

    override fun onResourceReady(url: String?, view: View?, bitmap: Bitmap?) {
        BlockTracer2.enter(31410)
        // A null or already recycled bitmap counts as a failure, so success only receives a bitmap
        // that can still be drawn.
        if (bitmap != null && !bitmap.isRecycled) {
            listener.success(this.url, bitmap)
        } else {
            listener.fail(this.url)
        }
        BlockTracer2.exit(31410)
    }

    override fun onException(url: String?, view: View?, e: Exception) {
        BlockTracer2.enter(31409)
        listener.fail(this.url)
        BlockTracer2.exit(31409)
    }

}
