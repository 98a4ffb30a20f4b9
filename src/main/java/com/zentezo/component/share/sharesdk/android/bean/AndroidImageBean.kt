package com.zentezo.component.share.sharesdk.android.bean

import com.zentezo.component.share.lzsharebase.bean.PlatformBean

/**
 * 系统分享图片实体: a local image file and an optional text.
 */
class AndroidImageBean : PlatformBean() {
    var title: String? = null
    var imageLocalPath: String? = null

    override fun toString(): String = "AndroidImageBean(title=$title, imageLocalPath=$imageLocalPath)"
}
