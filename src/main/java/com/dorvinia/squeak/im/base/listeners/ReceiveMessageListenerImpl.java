/*
 * Handles messages and recalls pushed by the RongCloud IM client: each message is broadcast to
 * in-app listeners, and private, system and group messages are written into the local conversation
 * table through ReceiveMessageRunnable on a separate executor, followed by a system notification
 * for received private messages and group messages not marked message-free. A recall only rewrites
 * the conversation when the recalled message is still its newest one. The static ryMessageMap is
 * filled and emptied within each handleRYMessage call.
 */
package com.dorvinia.squeak.im.base.listeners;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.im.base.database.dao.conversation.ConversationDao;
import com.dorvinia.squeak.im.base.utils.RYMessageNotificationUtil;
import com.dorvinia.squeak.im.base.utils.RYMessageUtil;
import com.dorvinia.squeak.im.im.event.RongYunMessageEvent;
import com.dorvinia.squeak.im.im.helper.RYSystemTipHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RecallNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReceiveMessageListenerImpl implements RongIMClient.OnReceiveMessageListener,
        RongIMClient.OnRecallMessageListener, RongIMClient.ReadReceiptListener {

    /**
     * Eagerly created instance returned by getInstance; the handlers themselves are static, so
     * they also run without it.
     */
    private static ReceiveMessageListenerImpl instance = new ReceiveMessageListenerImpl();
    /**
     * Keyed by target id so a later message for the same conversation replaces an earlier one; it
     * is an unsynchronized HashMap, so calls must not overlap.
     */
    private static HashMap<String, io.rong.imlib.model.Message> ryMessageMap = new HashMap<>();

    public static ReceiveMessageListenerImpl getInstance() {
        return instance;
    }

    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int i) {
        Ln.i("ReceiveMessageListener onReceived content = %s, target = %s, userInfo = %s",
                message.getContent(), message.getTargetId(), message.getContent().getJSONUserInfo());
        handleRYMessage(message, i);
        return false;
    }

    /**
     * Public and static so a message can be fed through the same path as onReceived; i is passed
     * unchanged into both events.
     */
    public static void handleRYMessage(io.rong.imlib.model.Message message, int i) {
        Ln.i("ReceiveMessageListener handleRYMessage content = %s, target = %s, userInfo = %s",
                message.getContent(), message.getTargetId(), message.getContent().getJSONUserInfo());
        //收到的系统加好友消息不处理
        if (!(message.getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.RECEIVE
                && RYSystemTipHelper.isSystemAddFriendMessage(message))) {
            // Every message posts an event (on EventBus and on LiveDataBus, which SystemChatActivity
            // observes) except received system add-friend messages, which skip all further handling.
            EventBus.getDefault().post(new RongYunMessageEvent(message, i));
            LiveDataBus.get().with("RongYunMessageReceive").postValue(new RongYunMessageEvent(message, i));
            //更新最新的会话数据
            switch (message.getConversationType()) {
                // Only these three types reach the map; CHATROOM and any type not listed leave it
                // empty, so no database write or notification follows for them.
                case PRIVATE:
                case SYSTEM:
                case GROUP:
                    //不支持的消息转换为文本消息
                    RYMessageUtil.convertUnsupportMessageToTextMessage(message);
                    //按会话去重
                    ryMessageMap.put(message.getTargetId(), message);
                    break;
                case CHATROOM:
                    break;
            }

            // Copying before clearing leaves the map empty for the next call; when calls do not
            // overlap, the copy holds at most the one message just put.
            final ArrayList<io.rong.imlib.model.Message> values = new ArrayList(ryMessageMap.values());
            ryMessageMap.clear();
            for (io.rong.imlib.model.Message msg : values) {
                // The write runs off the caller's thread on ExecuteThread.single(), the same
                // target the recall path uses.
                ThreadUtil.executor(
                        new TriggerExecutor() {
                            @Override
                            public boolean execute() {
                                new ReceiveMessageRunnable(msg).run();
                                return false;
                            }
                        },
                        ExecuteThread.single());
                // Notifies only for received messages: every private one, and group ones whose
                // conversation is not message-free; system messages never notify. A group target
                // id must parse as a long, or Long.parseLong throws before the notification.
                if (msg.getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.RECEIVE
                        && (msg.getConversationType() == Conversation.ConversationType.PRIVATE
                        || ((msg.getConversationType() == Conversation.ConversationType.GROUP
                        && !ConversationDao.getInstance().isConversationMessageFree(Long.parseLong(msg.getTargetId())))))) {
                    RYMessageNotificationUtil.notifyRYMessage(message);
                }
            }
        }
    }

    @Override
    public boolean onMessageRecalled(io.rong.imlib.model.Message message, RecallNotificationMessage recallNotificationMessage) {
        Ln.d("onMessageRecalled");
        handleRYRecalledMessage(message, recallNotificationMessage);
        return false;
    }


    public static void handleRYRecalledMessage(io.rong.imlib.model.Message message, RecallNotificationMessage recallNotificationMessage) {
        Ln.i("ReceiveMessageListener handleRYRecalledMessage content = %s, target = %s, userInfo = %s",
                message.getContent(), message.getTargetId(), message.getContent().getJSONUserInfo());

            // Asks the SDK for the single newest message of the recalled message's conversation.
            RongIMClient.getInstance().getLatestMessages(message.getConversationType(), message.getTargetId(), 1, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
                @Override
                public void onSuccess(List<io.rong.imlib.model.Message> messages) {
                    // Rewrites the conversation only if it has no messages, its newest message is
                    // the recalled one, or the newest was sent no later. For example, recalling a
                    // message sent at 100 while the newest was sent at 150 writes nothing, keeping
                    // the newer preview.
                    if (messages.size() == 0
                            || (messages.size() > 0 && (messages.get(0).getMessageId() == message.getMessageId() || messages.get(0).getSentTime() <= message.getSentTime()))) {
                        ThreadUtil.executor(
                                new TriggerExecutor() {
                                    @Override
                                    public boolean execute() {
                                        new ReceiveMessageRunnable(message).run();
                                        return false;
                                    }
                                },
                                ExecuteThread.single());
                    }
                }

                // A failed lookup leaves the stored conversation unchanged.
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
    }

    @Override
    public void onReadReceiptReceived(io.rong.imlib.model.Message message) {

    }

    @Override
    public void onMessageReceiptRequest(Conversation.ConversationType conversationType, String targetId, String messageUId) {

    }

    @Override
    public void onMessageReceiptResponse(Conversation.ConversationType conversationType, String targetId, String messageUId, HashMap<String, Long> hashMap) {

    }
}
