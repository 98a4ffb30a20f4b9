/*
 * Binds a system tip message into a chat row. setData runs the message through RYMessageUtil, then
 * fills tvTip only when the object name is "app:SystemTipsMsg". It then shows or hides the time
 * label from isNeedShowTime and the formatted sent time. Any exception is logged and swallowed, so
 * a failing message can leave the row only partly bound.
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

/**
 * description : 系统提示消息
 */
public class ChatSendSystemTipItemModel extends BaseItemModel<ChatMessage> {

    public ChatSendSystemTipItemModel(ViewGroup parent, int modelType) {
        super(parent, modelType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_send_system_tip;
    }

    @Override
    public void setData(ChatMessage chatMessage) {
        try {
            Message msg = chatMessage.getMsg();
            // The conversion runs before the object-name test, so the test and the cast below see
            // the message as RYMessageUtil left it.
            RYMessageUtil.convertUnsupportMessageToTextMessage(msg);
            // The null-or-empty check comes first so equals is never called on a null name; any
            // other object name leaves tvTip untouched.
            if (!TextUtils.isNullOrEmpty(msg.getObjectName()) && msg.getObjectName().equals("app:SystemTipsMsg")) {
                SystemTipsMessage systemTipsMessage = (SystemTipsMessage) msg.getContent();
                setText(R.id.tvTip, systemTipsMessage.getTipsContent());
            }
            if (chatMessage.isNeedShowTime) {
                long sentTime = msg.getSentTime();
                String receivedTimeStr = TimeAndDateUtils.chatFormatTime2Millis(ApplicationContext.getContext(), sentTime);
                // An empty formatted time hides the label instead of showing a blank one.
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
