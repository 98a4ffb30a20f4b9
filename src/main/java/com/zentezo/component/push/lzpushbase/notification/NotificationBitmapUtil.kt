/*
 * Loads bitmaps for a list of urls through LZImageLoader and reports each result to a
 * GetBitmapListResultListener, followed by finish. Each url gets its own BitmapListResultCounter,
 * wrapped in a BitmapLoadingCallback for the loader.
 */
package com.zentezo.component.push.lzpushbase.notification

import android.graphics.Bitmap
import android.text.TextUtils
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.library.LZImageLoader
import kotlin.jvm.internal.Ref

object NotificationBitmapUtil {

    interface GetBitmapListResultListener {
        fun finish()
        fun fail(url: String?)
        fun success(url: String?, bitmap: Bitmap?)
    }

    fun getBitmap(
        urlList: List<String>,
        listener: GetBitmapListResultListener
    ) {
        BlockTracer2.enter(31502)
        // An empty list finishes at once with no fail or success calls, because no counter would
        // ever be created to reach the size.
        if (urlList.isEmpty()) {
            listener.finish()
            return BlockTracer2.exit(31502)
        }
        val urlSize = urlList.size
        // One counter, starting at 0, is shared by every callback for this list, so finish depends
        // on the total of results rather than on any single url.
        val ref = Ref.IntRef()
        ref.element = 0
        urlList.iterator().forEach {
            getBitmap(
                it,
                BitmapListResultCounter(
                    ref,
                    listener,
                    urlSize
                )
            )
        }
        BlockTracer2.exit(31502)

    }

    interface GetBitmapResultListener {

        fun fail(url: String?)
        fun success(url: String?, bitmap: Bitmap?)
    }

    private fun getBitmap(url: String, listener: GetBitmapResultListener) {
        BlockTracer2.enter(31504)
        // An empty url fails synchronously without calling the loader, and it still counts toward
        // the list total.
        if (TextUtils.isEmpty(url)) {
            listener.fail(url)
            return BlockTracer2.exit(31504)
        }
        LZImageLoader.getInstance().loadImage(
            url,
            BitmapLoadingCallback(listener, url)
        )
        BlockTracer2.exit(31504)
    }

}
