/*
 * Music share bean that adds a thumbnail, given as a Bitmap, bytes or a path, plus four music URL
 * fields to the inherited message fields.
 */
package com.zentezo.component.share.sharesdk.weixin.bean

import android.graphics.Bitmap
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * 微信音乐分享实体
 */
class WXMusicBean : WXMsgBaseBean() {
    var thumbBitmap: Bitmap? = null
    var thumbData: ByteArray? = null
    var thumbPath: String? = null
    var musicUrl: String? = null
    var musicDataUrl: String? = null
    var musicLowBandUrl: String? = null
    var musicLowBandDataUrl: String? = null
    override fun toString(): String {
        BlockTracer2.enter(17373);
        // thumbData prints as its byte contents, or as null when unset. Inherited fields such as
        // title and scene are not included.
        val result = "WXMusicBean(thumbBitmap=$thumbBitmap, thumbData=${thumbData?.contentToString()}, thumbPath=$thumbPath, musicUrl=$musicUrl, musicDataUrl=$musicDataUrl, musicLowBandDataUrl=$musicLowBandDataUrl)"
        BlockTracer2.exit(17373);
        return result
    }
}
