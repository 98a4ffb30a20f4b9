/*
 * Binds a received system-tip message to its row. It shows the tip text when the object name is
 * "app:SystemTipsMsg", then shows or hides the sent time. The time step runs for every message,
 * whether or not it was a system tip. Exceptions are logged, and the row stays as far as it got.
 */
package com.dorvinia.squeak.im.im.view.items;

import android.view.ViewGroup;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.common.base.bean.im.SystemTipsMessage;
import com.dorvinia.squeak.common.base.utils.TimeAndDateUtils;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.base.utils.RYMessageUtil;
import com.dorvinia.squeak.im.im.bean.ChatMessage;

import io.rong.imlib.model.Message;

public class ChatReceiveSystemTipItemModel extends BaseItemModel<ChatMessage> {


    public ChatReceiveSystemTipItemModel(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_receive_system_tip;
    }

    @Override
    public void setData(ChatMessage chatMessage) {
        try {
            Message message = chatMessage.getMsg();
            // The message is converted before the views are set, as in ChatSendSystemTipItemModel;
            // any exception is only logged.
            RYMessageUtil.convertUnsupportMessageToTextMessage(message);
            if (!TextUtils.isNullOrEmpty(message.getObjectName()) && message.getObjectName().equals("app:SystemTipsMsg")) {
                // A content object of another class makes this cast throw, and the tip text and
                // time are then skipped.
                SystemTipsMessage systemTipsMessage = (SystemTipsMessage) message.getContent();
                setText(R.id.tvTip, systemTipsMessage.getTipsContent());
            }
            // The time is handled outside the object-name check, so it is applied even when no tip
            // text was set.
            if (chatMessage.isNeedShowTime) {
                long sentTime = message.getSentTime();
                String receivedTimeStr = TimeAndDateUtils.chatFormatTime2Millis(ApplicationContext.getContext(), sentTime);
                // A null or empty formatted time hides the label rather than showing an empty one.
                if (TextUtils.isNullOrEmpty(receivedTimeStr)) {
                    setGone(R.id.chat_time, false);
                } else {
                    setGone(R.id.chat_time, true);
                    setText(R.id.chat_time, TextUtils.getValibText(receivedTimeStr));
                }
            } else {
                setGone(R.id.chat_time, false);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
