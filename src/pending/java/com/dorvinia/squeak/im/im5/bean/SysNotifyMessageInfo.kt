package com.dorvinia.squeak.im.im5.bean

import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.im.im5.bean.content.ZYIMSysNotifyMessage

/**
 * 将系统通知消息的 notifyContent json 解析为 SysNotifyMessageInfo
 */
fun ZYIMSysNotifyMessage.getNotifyContent(): SysNotifyMessageInfo? {
    // A null notifyContent returns null. Malformed JSON makes Gson throw instead of returning
    // null.
    return notifyContent?.let { text ->
        GsonUtil.gson.fromJson(text, SysNotifyMessageInfo::class.java)
    }
}
