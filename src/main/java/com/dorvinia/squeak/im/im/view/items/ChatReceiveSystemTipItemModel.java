package com.dorvinia.squeak.im.im.view.items;

import android.view.ViewGroup;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.base.utils.RYMessageUtil;
import com.dorvinia.squeak.im.im.bean.ChatMessage;

import io.rong.imlib.model.Message;

/**
 * Row for a system tip, filled from a message whose content may be of an unsupported type.
 */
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
            // The message is converted before the views are set; both the tip and the time stay
            // hidden whatever the result, and any exception is only logged.
            RYMessageUtil.convertUnsupportMessageToTextMessage(message);
            setGone(R.id.tvTip, false);
            setGone(R.id.chat_time, false);
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
