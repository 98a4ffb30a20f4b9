package com.zentezo.component.share.lzsharebase.constant

/**
 * The share platform numbers (as ShareInjectFinder matches them) and their names for the share reports.
 */
object LzShareConstant {

    fun getShareName(platform: Int): String = when (platform) {
        0 -> "qq"
        1 -> "wechat_session"
        2 -> "sina_weibo"
        3 -> "facebook"
        4 -> "qzone"
        5 -> "instagram"
        6 -> "android_system"
        7 -> "whatsapp"
        8 -> "wechat_moments"
        9 -> "wechat_favorite"
        10 -> "copy_link"
        11 -> "line"
        12 -> "twitter"
        13 -> "messenger"
        14 -> "snapchat"
        18 -> "douyin_publish"
        19 -> "douyin_edit"
        20 -> "douyin_contacts"
        else -> "platform_$platform"
    }
}
