package com.zentezo.component.share.sharesdk.android.bean

import com.zentezo.component.share.lzsharebase.bean.PlatformBean

/**
 * 系统分享视频实体: a local video file and an optional text.
 */
class AndroidVideoBean : PlatformBean() {
    var title: String? = null
    var videoLocalPath: String? = null

    override fun toString(): String = "AndroidVideoBean(title=$title, videoLocalPath=$videoLocalPath)"
}
