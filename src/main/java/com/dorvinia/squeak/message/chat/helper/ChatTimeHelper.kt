/*
 * Works out the time-header and continuity flags of chat messages, both when history is merged
 * into the message list and when each message is first converted. The merge functions change the
 * needShowTime flags of existing ChatBaseMessage items in place. computeMessageFlags instead
 * builds a new ChatBaseMessage through ChatMessageFactory and hands it to a callback. Throughout,
 * ChatTimeUtils.isSameTimeSlot decides whether two timestamps share a header, and any message
 * right after a channel-source message always shows its time.
 */
package com.dorvinia.squeak.message.chat.helper

import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.MsgDirection
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.date.ChatTimeUtils
import com.dorvinia.squeak.message.chat.util.ChatMessageUtils
import java.util.Date
import kotlin.math.abs

/**
 * 时间戳类的一些方法
 */
object ChatTimeHelper {

    /**
     * In milliseconds, so the limit is 60,000.
     */
    const val TIME_GAP_MILLIS = 60 * 1000//同一发送者的消息视为连续消息的时间间隔

    /**
     *  继续上拉 继续加载历史消息
     */
    fun prependHistoryRange(continuousMessageList:ArrayList<ChatBaseMessage>,historyRangeList: ArrayList<ChatBaseMessage>){
        val tempList = historyRangeList.toMutableList()
        // Duplicates are matched on serMsgId, so two messages that both have a null serMsgId also
        // count as the same.
        fun isExisting(message: ChatBaseMessage) = continuousMessageList.any { item -> item.msg?.serMsgId == message.msg?.serMsgId }
        val iterator = tempList.iterator()
        while (iterator.hasNext()){
            val tempChatBaseMessage = iterator.next()
            val isExist = isExisting(tempChatBaseMessage)
            if (!isExist){//筛选出 不重复的 历史消息
                // continuousMessageList must not be empty here, because index 0 is read as soon as
                // a non-duplicate is found.
                val timeNeedShow = ChatTimeUtils.isSameTimeSlot(Date(continuousMessageList[0].msg?.createTime ?: 0), Date(tempChatBaseMessage.msg?.createTime ?: 0))//拿到 现有连续消息中 第一条(最早时间的)的时间戳和 对比消息的时间戳 判断是否需要显示
                continuousMessageList[0].needShowTime = !timeNeedShow
                // Once one message is not a duplicate, the entries of historyRangeList not already
                // present are inserted, and the loop stops.
                continuousMessageList.addAll(0, tempList.filterNot { h -> isExisting(h) })//把 这些历史消息 添加到正常的连续消息的最前方
                break
            }else{
                // Leading duplicates are dropped as they are scanned; if every entry is a
                // duplicate, nothing is inserted and no flag changes.
                iterator.remove()
            }
        }

    }

    /**
     * 暴力遍历
     * @param history 参与对比的消息
     * @param sourceList 找出当前页面的所有消息
     */
     fun mergeHistoryAndMarkTime( history: List<ChatBaseMessage>,sourceList: ArrayList<ChatBaseMessage>) {
        sourceList.addAll(history)
         // The flags below compare each item with its neighbour, so they are only meaningful after
         // this sort.
         ChatMessageUtils.sortMessages(sourceList)
         var before: ChatBaseMessage? = null
         for (item in sourceList) {
            val itemTime = item.msg?.createTime ?: 0
            val beforeTime = before?.msg?.createTime ?: 0
            // The first item, and any item after one with a missing createTime, never gets a
            // header, because beforeTime is 0.
            val timeNeedShow = beforeTime != 0L && !ChatTimeUtils.isSameTimeSlot(Date(itemTime), Date(beforeTime))
            item.needShowTime = timeNeedShow //与上一条消息的时间比较 决定是否显示时间
            // This overrides the slot comparison above.
            if (ChatMessageFactory.isChannelSourceMessage(before?.msg)) {//上一条是频道记录 下一条也要显示时间
                item.needShowTime = true
            }
            before = item
        }
    }

    /**
     * 在顶部需要额外进行一次历史消息的检测 去决定要不要显示
     */
     fun checkTimeBoundary(
        compareList: List<ChatBaseMessage>?,
        messageList: List<ChatBaseMessage>,
        listener: (position:Int)->Unit
    ) {
        val lastItem = compareList?.getOrNull(compareList.size - 1)//拿到对比消息的最后一条消息
        // If no chat message is found, firstItem is null and the comparison below uses time 0.
        val firstItem = ChatMessageFactory.findFirstChatMessage(messageList)
        if (lastItem != null) {
            val timeNeedShow = ChatTimeUtils.isSameTimeSlot(Date(lastItem.msg?.createTime ?: 0), Date(firstItem?.msg?.createTime ?: 0))//比较两条消息的时间戳是否相同
            firstItem?.needShowTime = !timeNeedShow || ChatMessageFactory.isChannelSourceMessage(lastItem.msg)//时间不连续 或上一条是频道记录时显示时间
            if(!timeNeedShow){//上一条需要显示时间 向上断开连续消息 ，则需要重新布局上一条 因为可能上一条处在隐藏时间状态
                // Position 0 is reported only when the two messages fall in different slots.
                listener.invoke(0)
            }
        }
        val zeroItem = compareList?.getOrNull(0)?.msg
        if (ChatMessageFactory.isChannelSourceMessage(zeroItem)) {//最早一条是频道消息 那么他是一个系统消息行 同样不需要参与到连续消息的过程 直接显示时间
            // A compareList with only the channel-source entry leaves its flags untouched.
            if(compareList != null && compareList.size > 1)//确保有第二条来设置它
                compareList[1].needShowTime = true
        }
    }



    /**
     * 计算一条消息前后的时间显示
     */
    fun computeMessageFlags(
        message: IMessage,
        previousMessage: ChatBaseMessage? = null,
        result: (ChatBaseMessage) -> Unit
    ) {
        // Every direction other than RECEIVE is treated as sent.
        val direction = if (message.messageDirection === MsgDirection.RECEIVE) {
            ChatBaseMessage.MessageDirection.DIRECTION_RECEIVER
        } else {
            ChatBaseMessage.MessageDirection.DIRECTION_SEND
        }
        val createTime = message.createTime
        //是否需要显示时间戳
        val needShowTime = previousMessage?.let{
            // With no previous message the result is false, so the first message of a list never
            // shows a header.
            ChatMessageFactory.isChannelSourceMessage(it.msg) || !ChatTimeUtils.isSameTimeSlot(Date(createTime), Date(it.msg?.createTime?:0))
        }?:kotlin.run { false }

        //与上一条是同一发送者且间隔小于一分钟 视为连续消息
        val fromId = message.fromId
        // abs makes the order of the two times irrelevant. For example, previous at 1,000,000 ms
        // and current at 1,050,000 ms gives a 50,000 gap, which counts as continuous; at 1,070,000
        // the 70,000 gap does not.
        val isContinuousMessage = !ChatMessageFactory.isSystemTipMessage (previousMessage?.msg) && (previousMessage?.msg?.fromId == fromId && abs(createTime - (previousMessage?.msg?.createTime ?: 0)) < TIME_GAP_MILLIS)
        val chatMessage = ChatMessageFactory.convertToChatMessage(
            direction,
            message,
            needShowTime,
            isContinuousMessage
        )
        // The callback runs synchronously, before this function returns.
        result(chatMessage)
    }

}
