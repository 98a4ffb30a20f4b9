package com.zentezo.component.share.sharesdk.android.bean

import com.zentezo.component.share.lzsharebase.bean.PlatformBean

/**
 * 系统分享音频实体: a local audio file and an optional text.
 */
class AndroidMusicBean : PlatformBean() {
    var title: String? = null
    var audioLocalPath: String? = null

    override fun toString(): String = "AndroidMusicBean(title=$title, audioLocalPath=$audioLocalPath)"
}
