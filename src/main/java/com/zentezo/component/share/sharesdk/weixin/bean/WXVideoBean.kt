/*
 * Video share bean that adds a thumbnail, given as a Bitmap, bytes or a path, plus normal and
 * low-bandwidth video URLs. toString lists only these fields, not the inherited ones.
 */
package com.zentezo.component.share.sharesdk.weixin.bean

import android.graphics.Bitmap
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * 微信视频分享实体
 */
class WXVideoBean : WXMsgBaseBean() {
    var thumbBitmap: Bitmap? = null
    var thumbData: ByteArray? = null
    var thumbPath: String? = null
    var videoUrl: String? = null
    var videoLowBandUrl: String? = null
    override fun toString(): String {
        BlockTracer2.enter(17554);
        val result = "WXVideoBean(thumbBitmap=$thumbBitmap, thumbData=${thumbData?.contentToString()}, thumbPath=$thumbPath, videoUrl=$videoUrl, videoLowBandUrl=$videoLowBandUrl)"
        BlockTracer2.exit(17554);
        return result
    }
}
