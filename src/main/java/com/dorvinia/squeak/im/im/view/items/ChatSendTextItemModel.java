/*
 * Binds an outgoing text message into a chat row, and only when the content is a Rong TextMessage.
 * setData puts the text in the bubble and hides the loading spinner. It shows the failure icon
 * only for a FAILED send, and shows the time label only when asked to and when the formatted time
 * is not empty. It also registers a long press on the bubble and a click on the failure icon.
 * Exceptions are logged and swallowed.
 */
package com.dorvinia.squeak.im.im.view.items;

import android.view.ViewGroup;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.common.base.utils.TimeAndDateUtils;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.im.bean.ChatMessage;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * description : 发出去的文本
 */
public class ChatSendTextItemModel extends BaseItemModel<ChatMessage> {

    public ChatSendTextItemModel(ViewGroup parent, int modelType) {
        super(parent, modelType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_send_party_text;
    }

    @Override
    public void setData(ChatMessage chatMessage) {
        try {
            Message msg = chatMessage.getMsg();
            // Any other content type skips all binding, so the row keeps whatever state its views
            // already had.
            if (msg.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) msg.getContent();
                setText(R.id.chat_msg, textMessage.getContent());
                setGone(R.id.chat_msg, true);
                addOnLongClickListener(R.id.chat_msg);
                // The time label is hidden first and shown again below only when a time string is
                // actually available.
                setGone(R.id.chat_time, false);
                setGone(R.id.pb_loading, false);
                // The send-state icon is visible only when the status equals FAILED; SENDING, SENT
                // and every other status hide it.
                setGone(R.id.ic_send_state, Message.SentStatus.FAILED == msg.getSentStatus());
                if (chatMessage.isNeedShowTime) {
                    long sentTime = msg.getSentTime();
                    String sendTimeStr = TimeAndDateUtils.chatFormatTime2Millis(ApplicationContext.getContext(), sentTime);
                    // With isNeedShowTime set, a null or empty formatted time still hides the
                    // label.
                    if (TextUtils.isNullOrEmpty(sendTimeStr)) {
                        setGone(R.id.chat_time, false);
                    } else {
                        setGone(R.id.chat_time, true);
                        setText(R.id.chat_time, sendTimeStr);
                    }
                } else {
                    setGone(R.id.chat_time, false);
                }
                setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_send_chat_item_normal_bg);
                // Registering the failure icon lets a tap on it reach the adapter's click
                // handling, for example to act on a failed send.
                addOnClickListener(R.id.ic_send_state);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
