/*
 * Holds the payload for sharing an image (a file path, a Bitmap and thumbnail bytes) on top of the
 * base message fields. toString prints the thumbnail's byte contents, not the array reference.
 */
package com.zentezo.component.share.sharesdk.weixin.bean

import android.graphics.Bitmap
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * 微信图片分享实体
 */
open class WXImageBean : WXMsgBaseBean() {
    var imagePath: String? = null
    var bitmap: Bitmap? = null
    var thumbData: ByteArray? = null
    override fun toString(): String {
        BlockTracer2.enter(16736);
        val result = "WXImageBean(bitmap=$bitmap, imagePath=$imagePath, thumbData=${thumbData?.contentToString()})"
        BlockTracer2.exit(16736);
        return result
    }
}
