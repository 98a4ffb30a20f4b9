/*
 * Forwards conversation calls to the IM5Client singleton, so callers never fetch the client
 * themselves. Each method passes its arguments and its observer or callback through unchanged, so
 * results arrive later through that object rather than as return values. The object keeps no state
 * of its own, and only the update and delete calls log their arguments under TAG before
 * forwarding.
 */
package com.dorvinia.squeak.im.agent

import com.zentezo.im5.sdk.IM5Client
import com.zentezo.im5.sdk.base.CommCallback
import com.zentezo.im5.sdk.conversation.ConvNotifyStatus
import com.zentezo.im5.sdk.conversation.IConversation
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.im.im5.listener.IMHandleObserver

object ConversationManager {
    private const val TAG = "IMConversationManager"

    //获取会话列表
    fun getConversationList4(
        cursor: Long = 0,
        limit: Int = 0,
        type: IM5ConversationType? = null,
        observer: IMHandleObserver<List<IConversation>?>
    ) {
        // The defaults of zero cursor, zero limit and null type go to the client as they are; this
        // wrapper gives them no meaning of its own.
        IM5Client.getInstance().getConversationList(cursor, limit, type, observer)
    }

    fun updateConversation4(
        conversationType: IM5ConversationType = IM5ConversationType.PRIVATE,
        targetId: String, groupId: Long, extra: String? = null,
        observer: IMHandleObserver<IConversation>
    ) {
        // All arguments are logged before the call, so a failed update can be traced to the exact
        // target, group and extra that were sent.
        Logz.tag(TAG)
            .i("updateConversation# conversationType = $conversationType, targetId = $targetId, groupId = $groupId, extra = $extra")
        IM5Client.getInstance().updateConversation(conversationType, targetId, groupId, extra, observer)
    }

    // 删除会话
    fun deleteConversation4(
        targetId: String, observer: IMHandleObserver<Boolean>?
    ) {
        // The signature allows a null observer, which is forwarded unchanged, the same as in
        // clearUnreadStatus.
        Logz.tag(TAG)
            .i("deleteConversation# targetId = $targetId")
        IM5Client.getInstance().deleteConversation(targetId, observer)
    }

    //清空单个会话未读数量
    fun clearUnreadStatus(targetId: String, observer: IMHandleObserver<Boolean>?) {
        IM5Client.getInstance().clearMsgUnreadStatus(targetId, observer)
    }

    // 进入会话
    fun enterConversation3(
        conversationType: IM5ConversationType,
        tagetId: String, isEntered: Boolean = true
    ) {
        // isEntered defaults to true, so a call that gives only the type and target passes true;
        // leaveConversation3 is the separate call for leaving.
        IM5Client.getInstance().enterConversation(conversationType, tagetId, isEntered)
    }

    // 离开会话
    fun leaveConversation3(conversationType: IM5ConversationType, targetId: String) {
        IM5Client.getInstance().leaveConversation(conversationType, targetId)
    }

    fun getUnreadCount2(targets: Array<String>, observer: IMHandleObserver<Int>) {
        IM5Client.getInstance().getUnreadCount(targets, observer)
    }

    fun getTotalUnreadCount3(observer: IMHandleObserver<Int>) {
        IM5Client.getInstance().getTotalUnreadCount(observer)
    }

    //获取组的总未读数
    fun getTotalUnreadCountByGroupId2(groupId: Long, observer: IMHandleObserver<Int>) {
        IM5Client.getInstance().getTotalUnreadCountByGroupId(groupId, observer)
    }

    //全局的会话数据监听器
    fun addConversationsObserver2(observer: IMHandleObserver<List<IConversation>>) {
        IM5Client.getInstance().addConversationsObserver(observer)
    }

    /**
     * This is the counterpart of addConversationsObserver2: pass the same observer instance that
     * was registered there.
     */
    fun removeObserver2(observer: IMHandleObserver<List<IConversation>>) {
        IM5Client.getInstance().removeObserver(observer)
    }

    //设置会话通知状态（免打扰）
    fun setConvNotificationStatus3(
        conversationType: IM5ConversationType = IM5ConversationType.PRIVATE, targetId: String,
        notificationStatus: ConvNotifyStatus, callback: CommCallback
    ) {
        // This reports through a CommCallback instead of an IMHandleObserver, and its conversation
        // type defaults to PRIVATE, as in updateConversation4.
        IM5Client.getInstance().setConvNotificationStatus(conversationType, targetId, notificationStatus, callback)
    }

    /**
     * 获取会话最后一条阅读消息
     */
    fun getLastReadMessage2(conversationType: IM5ConversationType, targetId: String, callBack: IMHandleObserver<IMessage>) {
        IM5Client.getInstance().getLastReadMessage(conversationType, targetId, callBack)
    }
}
