package com.zentezo.component.share.sharesdk.weixin.bean

import android.graphics.Bitmap

/**
 * 微信音乐视频分享实体 (WXMusicVideoBuilder maps it onto WeChat's music-video object)
 */
class WXMusicVideoKeyBean : WXMsgBaseBean() {
    var thumbBitmap: Bitmap? = null
    var thumbData: ByteArray? = null
    /** a local file path of the thumbnail */
    var title3: String? = null
    var lowBandUrl: String? = null
    var mediaUrl: String? = null
    var description4: String? = null
    var extInfo: String? = null
    var scene2: Int = 0
    var mediaDataUrl: String? = null
    var appPackage: String? = null
    var fileName: String? = null
    var duration: Long = 0
    var dataUrl: String? = null
}
