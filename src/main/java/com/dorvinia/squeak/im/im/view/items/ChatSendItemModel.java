/*
 * Binds one outgoing private-chat message to a list row, choosing the layout from the message
 * content: text, a voice message, a custom voice media message or a party invitation. setData
 * checks each type in turn. Every matching block resets the bubble, voice, spinner, failure-icon
 * and time views, because a reused row keeps whatever the last bind left. Voice bubbles are padded
 * with spaces so their width grows with duration. The static PrivateChatActivity.playingUri
 * decides which bubble shows the playing animation.
 */
package com.dorvinia.squeak.im.im.view.items;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.common.base.bean.im.PartyInvitationMessage;
import com.dorvinia.squeak.common.base.bean.im.VoiceMediaMessageContent;
import com.dorvinia.squeak.common.base.utils.TimeAndDateUtils;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.im.bean.ChatMessage;
import com.dorvinia.squeak.im.im.view.activitys.PrivateChatActivity;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.nio.CharBuffer;

public class ChatSendItemModel extends BaseItemModel<ChatMessage> {

    public ChatSendItemModel(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    /**
     * Builds a string of num spaces: CharBuffer.allocate gives num zero chars, toString returns
     * all of them, and each is replaced by a space. For 3 it returns three spaces; a negative num
     * makes allocate throw IllegalArgumentException.
     */
    public String spaces(int num) {
        return CharBuffer.allocate(num).toString().replace('\0', ' ');
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_chat_mine_send_layout;
    }

    @Override
    public void setData(ChatMessage chatMessage) {
        // The four type checks are separate ifs rather than else-ifs, so a message matching more
        // than one ends with the later block's settings. Any exception inside, such as a failed
        // cast, is caught and logged below.
        try {
            Message msg = chatMessage.getMsg();
            // Text messages show the text bubble and hide every voice and party view. The failure
            // icon appears only when sending failed.
            if (msg.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) msg.getContent();
                setText(R.id.chat_msg, textMessage.getContent());      // 文字消息
                setGone(R.id.chat_msg, true);
                addOnLongClickListener(R.id.chat_msg);                        //长按操作
                setGone(R.id.rlPartyContent, false);   // 关闭派对消息item
                setGone(R.id.tv_voice_time, false);
                setGone(R.id.iv_voice_anim, false);
                setGone(R.id.pb_loading, false);
                setGone(R.id.ic_send_state, msg.getSentStatus() == Message.SentStatus.FAILED);
                // The time label shows only when the message is flagged for it and the formatted
                // time is non-empty. Otherwise it is hidden, since a reused row may still hold an
                // older time.
                if (chatMessage.isNeedShowTime) {     // 需要的话显示时间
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
                setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_send_chat_item_normal_bg);
                addOnClickListener(R.id.ic_send_state);    // 发送消息失败的感叹号
            }
            if (msg.getContent() instanceof VoiceMessage) {
                VoiceMessage voiceMessage = (VoiceMessage) msg.getContent();
                int time = voiceMessage.getDuration();

                // 按语音时长计算气泡内的占位空格数
                int len = 10 + time * 50 / 60;
                // Padding grows by 50 spaces per 60 seconds on top of 10, multiplying before the
                // integer division: 6 s gives 10 + 300/60 = 15 spaces, 60 s gives 60, and 0 s
                // still gives 10.
                setText(R.id.chat_msg, spaces(len));      // 语音消息
                setGone(R.id.chat_msg, true);
                setGone(R.id.rlPartyContent, false);   // 关闭派对消息item
                setGone(R.id.tv_voice_time, true);
                setGone(R.id.iv_voice_anim, true);
                setGone(R.id.pb_loading, false);

                // Only a failed voice message shows the failure icon; sending and sent both hide
                // it.
                if (msg.getSentStatus() == Message.SentStatus.FAILED) {
                    setGone(R.id.ic_send_state, true);
                } else if (msg.getSentStatus() == Message.SentStatus.SENDING) {
                    setGone(R.id.ic_send_state, false);
                } else {
                    setGone(R.id.ic_send_state, false);
                }

                // A failed message hides the duration. Otherwise the duration shows as seconds
                // followed by two apostrophes, so 12 becomes 12''.
                if (msg.getSentStatus() == Message.SentStatus.FAILED) {
                    setGone(R.id.tv_voice_time, false);
                } else {
                    setText(R.id.tv_voice_time, String.valueOf(time) + "''");
                    setGone(R.id.tv_voice_time, true);
                }

                if (chatMessage.isNeedShowTime) {     // 需要的话显示时间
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

                getView(R.id.chat_msg).setTag("send");
                addOnClickListener(R.id.chat_msg);      // 点击时播放声音

                // playingUri is static state shared with PrivateChatActivity. When it equals this
                // message's URI, the icon gets the frame animation and the bubble the plain
                // background. Otherwise the still icon and the selector background are set, so a
                // reused row never keeps a stale animation.
                ImageView imageView = (ImageView) getView(R.id.iv_voice_anim);
                if (PrivateChatActivity.playingUri != null) {   // 有语音正在播放时
                    if (PrivateChatActivity.playingUri.contentEquals(voiceMessage.getUri().toString())) {
                        //正在播放
                        imageView.setBackgroundResource(R.drawable.imv_voice_anim_bg);
                        // The cast needs imv_voice_anim_bg to be an animation-list drawable; start
                        // runs its frames on the background just set.
                        final AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
                        anim.start();

                        setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_send_chat_item_normal_bg);
                    } else {
                        //不播放
                        imageView.setBackgroundResource(R.drawable.to_voice_3);
                        setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_send_chat_item_bg);
                    }
                } else {
                    imageView.setBackgroundResource(R.drawable.to_voice_3);
                    setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_send_chat_item_bg);
                }
                addOnClickListener(R.id.ic_send_state);    // 发送消息失败的感叹号
            }
            // The custom voice type is matched by object name, not class, and its content is then
            // cast to VoiceMediaMessageContent. Padding uses the same formula as the voice branch.
            if (!TextUtils.isNullOrEmpty(msg.getObjectName()) && msg.getObjectName().equals("app:VoiceMediaMessage")) {
                VoiceMediaMessageContent voiceMessage = (VoiceMediaMessageContent) msg.getContent();
                int time = voiceMessage.getMDuration();
                int len = 10 + time * 50 / 60;
                setText(R.id.chat_msg, spaces(len));      // 语音消息占位内容
                setGone(R.id.chat_msg, true);
                setGone(R.id.rlPartyContent, false);   // 关闭派对消息item
                setGone(R.id.tv_voice_time, true);
                setGone(R.id.iv_voice_anim, true);
                setGone(R.id.pb_loading, false);


                // Failed shows the error icon, hides the duration and keeps the bubble tappable.
                // Sending shows only the spinner and registers no bubble click. Sent shows the
                // duration and makes the bubble tappable. Any other status shows the duration
                // without a bubble click.
                if (msg.getSentStatus() == Message.SentStatus.FAILED) {
                    setGone(R.id.ic_send_state, true);
                    setGone(R.id.pb_loading, false);
                    addOnClickListener(R.id.chat_msg);      // 点击时播放声音
                    setGone(R.id.tv_voice_time, false);

                } else if (msg.getSentStatus() == Message.SentStatus.SENDING) {
                    setGone(R.id.ic_send_state, false);
                    setGone(R.id.tv_voice_time, false);

                    setGone(R.id.pb_loading, true);
                } else if (msg.getSentStatus() == Message.SentStatus.SENT) {
                    setGone(R.id.ic_send_state, false);
                    setGone(R.id.pb_loading, false);
                    setText(R.id.tv_voice_time, String.valueOf(time) + "''");
                    setGone(R.id.tv_voice_time, true);

                    addOnClickListener(R.id.chat_msg);      // 点击时播放声音
                } else {
                    setGone(R.id.ic_send_state, false);
                    setText(R.id.tv_voice_time, String.valueOf(time) + "''");
                    setGone(R.id.tv_voice_time, true);
                    setGone(R.id.pb_loading, false);
                }

                if (chatMessage.isNeedShowTime) {     // 需要的话显示时间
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

                getView(R.id.chat_msg).setTag("send");

                ImageView imageView = (ImageView) getView(R.id.iv_voice_anim);
                // Still icon and selector background are set first as defaults; only a playing-URI
                // match below replaces them.
                imageView.setBackgroundResource(R.drawable.to_voice_3);
                setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_send_chat_item_bg);
                if (PrivateChatActivity.playingUri != null) {   // 有语音正在播放时
                    // A match on the media URL animates the bubble. A failed message is matched
                    // against its local path instead.
                    if (voiceMessage.getMediaUrl() != null && PrivateChatActivity.playingUri.contentEquals(voiceMessage.getMediaUrl().toString())) {
                        //正在播放
                        imageView.setBackgroundResource(R.drawable.imv_voice_anim_bg);
                        final AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
                        anim.start();
                        setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_send_chat_item_normal_bg);
                    } else if (msg.getSentStatus() == Message.SentStatus.FAILED && PrivateChatActivity.playingUri.contentEquals(voiceMessage.getLocalPath().toString())) {
                        imageView.setBackgroundResource(R.drawable.imv_voice_anim_bg);
                        final AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
                        anim.start();
                        setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_send_chat_item_normal_bg);
                    }
                }
                addOnClickListener(R.id.ic_send_state);    // 发送消息失败的感叹号
            }
            // Party invitations hide the text bubble and all voice views and show the party card;
            // the failure icon is always hidden for them.
            if (!TextUtils.isNullOrEmpty(msg.getObjectName()) && msg.getObjectName().equals("app:PartyInvitationMsg")) {
                PartyInvitationMessage partyInvitationMessage = (PartyInvitationMessage) msg.getContent();
                setGone(R.id.chat_msg, false);
                setGone(R.id.rlPartyContent, true);
                setGone(R.id.tv_voice_time, false);
                setGone(R.id.iv_voice_anim, false);
                setGone(R.id.pb_loading, false);
                setGone(R.id.ic_send_state, false);   //派对邀请消息暂不处理发送失败的情况
                if (chatMessage.isNeedShowTime) {     // 需要的话显示时间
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

                // A null content skips the title and the card click. An empty title falls back to
                // a fixed welcome text.
                if (partyInvitationMessage != null) {
                    if (!TextUtils.isNullOrEmpty(partyInvitationMessage.getTitle())) {
                        setText(R.id.tvPartyTitle, partyInvitationMessage.getTitle());
                    } else {
                        setText(R.id.tvPartyTitle, "欢迎来参加我的派对!");
                    }
                    addOnClickListener(R.id.rlPartyContent);          //点击派对消息
                }
            }
        } catch (Exception e) {
            // Logging only: the row keeps whatever the steps before the failure had set.
            Ln.e(e);
        }
    }
}
