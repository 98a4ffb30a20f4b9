/*
 * Turns IM messages into display text and orders message lists by creation time. getDigestText
 * first rejects types that ZYIMMessageType does not accept. It then picks a digest by content
 * class, using getPlaceholderForType for media content. Whenever nothing usable is found, it falls
 * back to the localized unavailable-message string. The two private comparators back
 * sortMessagesDesc and sortMessagesAsc, which reorder the passed list itself rather than returning
 * a new one.
 */
package com.dorvinia.squeak.im.message.util

import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.model.IM5TextMessage
import com.zentezo.im5.sdk.message.model.MediaMessageContent
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.im.R
import com.dorvinia.squeak.im.im5.bean.ZYIMMessageType
import com.dorvinia.squeak.im.im5.bean.content.ZYIMMDTextMessage
import com.dorvinia.squeak.common.base.bean.im.SystemTipsMessage
import java.util.Collections

/**
 * 消息展示辅助类
 * 负责消息类型转换、占位符生成、排序等UI相关工具
 */
object MessageDisplayHelper {

    /**
     * 根据消息类型获取占位符文本
     */
    fun getPlaceholderForType(msgType: Int): String {
        return when (msgType) {
            // Types 3 and 11107 share the image placeholder; any type not listed gets the
            // localized unavailable text.
            3, 11107 -> "[图片]"
            11101 -> "[视频]"
            11102 -> "[文件]"
            else -> ResUtil.getString(R.string.im_un_available_msg)
        }
    }

    /**
     * 获取消息摘要文本
     * 优先使用Markdown摘要，其次使用普通摘要
     */
    fun getDigestText(msg: IMessage): String {
        if (!ZYIMMessageType.isValid(msg.msgType)) {
            return ResUtil.getString(R.string.im_un_available_msg)
        }

        // The Markdown class is tested first, so such content yields mdDigest. Media content whose
        // type is not listed in getPlaceholderForType still ends up with the unavailable text.
        val digest = when (msg.content) {
            is ZYIMMDTextMessage -> (msg.content as ZYIMMDTextMessage).mdDigest
            is IM5TextMessage -> msg.content.digest
            is MediaMessageContent -> getPlaceholderForType(msg.msgType)
            else -> msg.content?.digest  // 使用安全调用
        }

        return digest ?: ResUtil.getString(R.string.im_un_available_msg)
    }

    /**
     * 处理系统提示消息
     */
    fun logSystemTips(message: IMessage) {
        if (message.content is SystemTipsMessage) {
            Logz.i("系统提示消息SystemTipsMessage")
        }
    }

    /**
     * 消息时间倒序比较器
     */
    private object MessageTimeDescComparator : Comparator<IMessage> {
        override fun compare(o1: IMessage, o2: IMessage): Int {
            // Only the sign of the difference is used. With o1 at 1000 and o2 at 2000, the result
            // is positive, so o1 sorts after o2 and the newest message comes first.
            return (o2.createTime - o1.createTime).compareTo(0)
        }
    }

    /**
     * 消息时间正序比较器
     */
    private object MessageTimeAscComparator : Comparator<IMessage> {
        override fun compare(o1: IMessage, o2: IMessage): Int {
            return (o1.createTime - o2.createTime).compareTo(0)
        }
    }

    /**
     * 按时间倒序排列消息（最新的消息在前）
     */
    fun sortMessagesDesc(messages: List<IMessage>) {
        // Sorts the caller's list in place; although the parameter is a read-only Kotlin List, the
        // underlying list is reordered.
        Collections.sort(messages, MessageTimeDescComparator)
    }

    /**
     * 按时间正序排列消息（最旧的消息在前）
     */
    fun sortMessagesAsc(messages: List<IMessage>) {
        Collections.sort(messages, MessageTimeAscComparator)
    }
}
