package com.zentezo.component.share.sharesdk.android.bean

import com.zentezo.component.share.lzsharebase.bean.PlatformBean

/**
 * 系统分享文本实体: a title and a text (often a link).
 */
class AndroidTextBean : PlatformBean() {
    var title: String? = null
    var text: String? = null

    override fun toString(): String = "AndroidTextBean(title=$title, text=$text)"
}
