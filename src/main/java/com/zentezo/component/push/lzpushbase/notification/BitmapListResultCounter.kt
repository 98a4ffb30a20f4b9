/*
 * Adapts per-url bitmap results to a list listener. Every counter built for one list shares the
 * same IntRef, so results from all urls are counted in one place and finish fires once the total
 * reaches the list size.
 */
package com.zentezo.component.push.lzpushbase.notification

import android.graphics.Bitmap
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import kotlin.jvm.internal.Ref

/**
 * Forwards each single result to the list listener and calls finish()
 * once the shared counter reaches the number of urls.
 */
class BitmapListResultCounter : NotificationBitmapUtil.GetBitmapResultListener {

    private val ref: Ref.IntRef
    private val listener: NotificationBitmapUtil.GetBitmapListResultListener
    private val size: Int

    constructor(
        ref: Ref.IntRef,
        listener: NotificationBitmapUtil.GetBitmapListResultListener,
        size: Int
    ) {
        this.ref = ref
        this.listener = listener
        this.size = size
    }

    override fun fail(url: String?) {
        BlockTracer2.enter(31331)
        // The count is raised before forwarding, so the check below includes this result. With
        // size 3, the third fail or success in any mix brings the count to 3 and calls finish
        // after that result.
        ref.element++
        listener.fail(url)
        if (ref.element >= size) {
            listener.finish()
        }
        BlockTracer2.exit(31331)
    }

    override fun success(url: String?, bitmap: Bitmap?) {
        BlockTracer2.enter(31329)
        ref.element++
        listener.success(url, bitmap)
        if (ref.element >= size) {
            listener.finish()
        }
        BlockTracer2.exit(31329)
    }

}
