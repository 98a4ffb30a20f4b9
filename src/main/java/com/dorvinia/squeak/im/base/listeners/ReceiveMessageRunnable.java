/*
 * Turns one RongCloud message into a conversation row, replaces the stored row that has the same
 * id, and for certain received messages posts an unread event. ReceiveMessageListenerImpl runs it
 * on its background executor for both new and recalled messages.
 */
package com.dorvinia.squeak.im.base.listeners;

import com.dorvinia.squeak.common.base.event.RongNewMessageUnReadEvent;
import com.dorvinia.squeak.im.base.database.dao.conversation.ConversationDao;
import com.dorvinia.squeak.im.base.database.db.ZYConversation;
import com.dorvinia.squeak.im.base.utils.ConversationUtils;
import com.dorvinia.squeak.im.base.utils.RYMessageUtil;

import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

public class ReceiveMessageRunnable implements Runnable {

    private Message mMessage;


    public ReceiveMessageRunnable(Message message) {
        mMessage = message;
    }

    @Override
    public void run() {
        ZYConversation conv = null;
        //存入数据库
        if (mMessage != null) {
            // A null message, or a null result from ConversationUtils.from, ends the run with no
            // write and no event.
            conv = ConversationUtils.from(mMessage);
        }
        if (conv != null) {
            //会话没有头像时，沿用已有会话的头像
            if (conv.portrait == null) {
                ZYConversation lastConv = ConversationDao.getInstance().getConversation(conv.id);
                if (lastConv != null) {
                    conv.portrait = lastConv.portrait;
                }
            }
            // Only portrait is carried over from the previous row; every other column takes the
            // value built from this message.
            ConversationDao.getInstance().replaceConversation(conv);

            // 收到以下类型的消息时通知未读
            if (mMessage != null && mMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                // Only codes 0, 3, 4 and 5 post the event; any other code, and every sent message,
                // posts none.
                switch (RYMessageUtil.getRyMsgType(mMessage)) {
                    case 0:
                    case 3:
                    case 4:
                    case 5:
                        EventBus.getDefault().post(new RongNewMessageUnReadEvent());
                }
            }
        }
    }
}
