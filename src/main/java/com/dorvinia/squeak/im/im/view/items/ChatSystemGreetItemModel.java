/*
 * Binds the app's greeting row, whose content comes from the layout. setData only decides the time
 * label, and only when the message content is a TextMessage; other content leaves the row
 * untouched. Exceptions are logged and swallowed.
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
 * description : 软件打招呼
 */
public class ChatSystemGreetItemModel extends BaseItemModel<ChatMessage> {

    public ChatSystemGreetItemModel(ViewGroup parent, int modelType) {
        super(parent, modelType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_conversation_system_greet;
    }

    @Override
    public void setData(ChatMessage chatMessage) {
        try {
            Message msg = chatMessage.getMsg();
            if (msg.getContent() instanceof TextMessage) {
                // The time label shows only when isNeedShowTime is set and the formatted sent time
                // is not null or empty; otherwise it is hidden.
                if (chatMessage.isNeedShowTime) {
                    long sentTime = msg.getSentTime();
                    String sendTimeStr = TimeAndDateUtils.chatFormatTime2Millis(ApplicationContext.getContext(), sentTime);
                    if (TextUtils.isNullOrEmpty(sendTimeStr)) {
                        setGone(R.id.chat_time, false);
                    } else {
                        setGone(R.id.chat_time, true);
                        setText(R.id.chat_time, sendTimeStr);
                    }
                } else {
                    setGone(R.id.chat_time, false);
                }
            }
        } catch (Exception e) {
            // A failure anywhere, such as a null message from getMsg, is only logged, and the
            // label keeps its previous visibility.
            Ln.e(e);
        }
    }
}
