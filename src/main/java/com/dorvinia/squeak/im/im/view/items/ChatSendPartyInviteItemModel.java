/*
 * Binds a party invitation sent by the local user to its row. It converts the message through
 * RYMessageUtil first, then acts only when the object name is "app:PartyInvitationMsg". It shows
 * the optional sent time and the title or a fixed default. Unlike the received row, it loads no
 * avatar and registers only the card click. Exceptions are logged.
 */
package com.dorvinia.squeak.im.im.view.items;

import android.view.ViewGroup;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.common.base.bean.im.PartyInvitationMessage;
import com.dorvinia.squeak.common.base.utils.TimeAndDateUtils;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.base.utils.RYMessageUtil;
import com.dorvinia.squeak.im.im.bean.ChatMessage;

import io.rong.imlib.model.Message;

public class ChatSendPartyInviteItemModel extends BaseItemModel<ChatMessage> {

    public ChatSendPartyInviteItemModel(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_send_party_send_invite;
    }

    @Override
    public void setData(ChatMessage chatMessage) {
        try {
            Message message = chatMessage.getMsg();
            // Conversion runs before the object-name check, so that check and the cast below see
            // the message as it is after conversion.
            RYMessageUtil.convertUnsupportMessageToTextMessage(message);
            if (!TextUtils.isNullOrEmpty(message.getObjectName())) {
                if (message.getObjectName().equals("app:PartyInvitationMsg")) {
                    // Content of another class makes the cast throw, and the rest of the binding
                    // is skipped and logged.
                    PartyInvitationMessage partyInvitationMessage = (PartyInvitationMessage) message.getContent();

                    if (chatMessage.isNeedShowTime) {
                        long receiveTime = message.getSentTime();
                        String receivedTimeStr = TimeAndDateUtils.chatFormatTime2Millis(ApplicationContext.getContext(),
                                receiveTime);
                        if (TextUtils.isNullOrEmpty(receivedTimeStr)) {
                            setGone(R.id.chat_time, false);
                        } else {
                            setGone(R.id.chat_time, true);
                            // The formatted time is set exactly as returned, without the
                            // getValibText step the received rows use.
                            setText(R.id.chat_time, receivedTimeStr);
                        }
                    } else {
                        setGone(R.id.chat_time, false);
                    }

                    if (partyInvitationMessage != null) {

                        // A null or empty title falls back to the fixed default text.
                        if (!TextUtils.isNullOrEmpty(partyInvitationMessage.getTitle())) {
                            setText(R.id.tvPartyTitle, partyInvitationMessage.getTitle());
                        } else {
                            setText(R.id.tvPartyTitle, "欢迎来参加我的派对!");
                        }
                        // Only the card gets a click id here; this row has no avatar click.
                        addOnClickListener(R.id.rlPartyContent);
                    }
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

}
