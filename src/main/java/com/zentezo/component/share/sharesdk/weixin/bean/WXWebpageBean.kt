package com.zentezo.component.share.sharesdk.weixin.bean

import android.graphics.Bitmap
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * 微信链接分享实体
 */
class WXWebpageBean : WXMsgBaseBean() {
    var thumbBitmap: Bitmap? = null
    var thumbData: ByteArray? = null
    var thumbPath: String? = null
    var webpageUrl: String? = null
    override fun toString(): String {
        // Every trace enter call is matched by an exit call with the same id before the method returns.
        BlockTracer2.enter(17584);
        val result = "WXWebpageBean(thumbBitmap=$thumbBitmap, thumbData=${thumbData?.contentToString()}, thumbPath=$thumbPath, webpageUrl=$webpageUrl)"
        BlockTracer2.exit(17584);
        return result
    }
}
