/*
 * Open set of QQ share fields whose constructor fixes the platform type, sets shareType to
 * TYPE_DEFAULT and starts targetUrl as an empty string rather than null, with TYPE_MEDIA as the
 * other named share type value.
 */
package com.zentezo.component.share.sharesdk.qq.bean.qzone

import com.zentezo.component.share.lzsharebase.bean.PlatformBean

open class QqShareParams : PlatformBean() {

    /**
     * 标题
     */
    var title: String? = null

    /**
     * 页面的描述
     */
    var summary: String? = null

    /**
     * 图文分享 - 预览图
     */
    var imageUrl: String? = null

    var shareType: Int = TYPE_DEFAULT

    /**
     * 页面的链接地址
     */
    var targetUrl: String? = null

    init {
        platformType = 4
        shareType = TYPE_DEFAULT
        targetUrl = ""
    }

    companion object {
        const val TYPE_DEFAULT = 3
        const val TYPE_MEDIA = 4
    }
}
