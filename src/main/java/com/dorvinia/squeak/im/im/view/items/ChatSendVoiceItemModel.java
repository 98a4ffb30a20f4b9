/*
 * Binds an outgoing voice message into a chat row through two branches. One handles Rong
 * VoiceMessage content and compares it against ZYVoiceMessagePlayer. The other handles content
 * named "app:VoiceMediaMessage" and compares its remote URL or local path against ZYVoicePlayer.
 * Each branch widens the bubble with spaces in proportion to the duration, then sets the failure
 * icon, loading spinner, duration label and time label. Each then picks a static or animated voice
 * icon and a bubble background from whether that player is working on this message's source.
 * Exceptions are logged and swallowed.
 */
package com.dorvinia.squeak.im.im.view.items;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.common.base.bean.im.VoiceMediaMessageContent;
import com.dorvinia.squeak.common.base.utils.TimeAndDateUtils;
import com.dorvinia.squeak.common.base.utils.ZYVoiceMessagePlayer;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.im.bean.ChatMessage;

import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.nio.CharBuffer;

/**
 * description : 发出去的声音
 */
public class ChatSendVoiceItemModel extends BaseItemModel<ChatMessage> {

    public ChatSendVoiceItemModel(ViewGroup parent, int modelType) {
        super(parent, modelType);
    }

    // spaces对应的空格字符串长度 倍数
    public String spaces(int spaces) {
        // CharBuffer.allocate(n) holds n '\0' characters, and replace turns each into a space, so
        // spaces(3) returns three spaces. A negative count makes allocate throw
        // IllegalArgumentException.
        return CharBuffer.allocate(spaces).toString().replace('\0', ' ');
        //返回结果形如 "                                        "
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_send_party_voice;
    }

    @Override
    public void setData(ChatMessage chatMessage) {
        try {
            Message msg = chatMessage.getMsg();
            if (msg.getContent() instanceof VoiceMessage) {
                VoiceMessage voiceMessage = (VoiceMessage) msg.getContent();
                int time = voiceMessage.getDuration();
                // Integer arithmetic with a floor of 10: a duration of 0 gives 10 spaces, 6 gives
                // 300/60 = 5 plus 10 = 15, and 60 gives 50 plus 10 = 60.
                int spaceCount = time * 50 / 60 + 10;
                setText(R.id.chat_msg, spaces(spaceCount));
                setGone(R.id.chat_msg, true);

                setGone(R.id.iv_voice_anim, true);
                setGone(R.id.pb_loading, false);
                // A FAILED status shows the failure icon and hides the duration label; every other
                // status shows the duration.
                boolean isShowSendFailState = msg.getSentStatus() == Message.SentStatus.FAILED;
                setGone(R.id.ic_send_state, isShowSendFailState);
                boolean isShowVoiceTime = msg.getSentStatus() != Message.SentStatus.FAILED;
                if (isShowVoiceTime) {
                    // The duration gets two apostrophes appended, so 12 is shown as "12''".
                    setText(R.id.tv_voice_time, String.valueOf(time) + "''");
                    setGone(R.id.tv_voice_time, true);
                } else {
                    setGone(R.id.tv_voice_time, false);
                }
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
                getView(R.id.chat_msg).setTag("send");
                addOnClickListener(R.id.chat_msg);

                ImageView imageView = getView(R.id.iv_voice_anim);
                // The bubble only shows the animated icon when the playing URL equals this
                // message's URI string and the player reports isPlaying; every other combination
                // falls to the static icon.
                String playingUrl = ZYVoiceMessagePlayer.getInstance().getPlayingUrl();
                if (!TextUtils.isNullOrEmpty(playingUrl)) {
                    if (playingUrl.equals(voiceMessage.getUri().toString())) {
                        if (ZYVoiceMessagePlayer.getInstance().isPlaying()) {
                            imageView.setBackgroundResource(R.drawable.imv_voice_anim_bg);
                            // getBackground is cast to AnimationDrawable, so imv_voice_anim_bg
                            // must inflate as one; otherwise the ClassCastException ends in the
                            // catch.
                            AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
                            anim.start();
                            setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_send_chat_item_normal_bg);
                        } else {
                            imageView.setBackgroundResource(R.drawable.to_voice_3);
                            setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_send_chat_item_bg);
                        }
                    } else {
                        imageView.setBackgroundResource(R.drawable.to_voice_3);
                        setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_send_chat_item_bg);
                    }
                } else {
                    imageView.setBackgroundResource(R.drawable.to_voice_3);
                    setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_send_chat_item_bg);
                }
                addOnClickListener(R.id.ic_send_state);
            }

            // This test is separate from the instanceof test above, and the cast below relies on
            // the object name alone to guarantee VoiceMediaMessageContent.
            if (!TextUtils.isNullOrEmpty(msg.getObjectName()) && msg.getObjectName().equals("app:VoiceMediaMessage")) {
                VoiceMediaMessageContent voiceMessage = (VoiceMediaMessageContent) msg.getContent();
                int duration = voiceMessage.getMDuration();
                // Same sizing rule as above: a duration of 30 gives 1500/60 = 25 plus 10 = 35
                // spaces.
                int spaceCount = duration * 50 / 60 + 10;
                setText(R.id.chat_msg, spaces(spaceCount));
                setGone(R.id.chat_msg, true);

                boolean isShowSendFailState = false;
                boolean isShowLoading = false;
                boolean isShowVoiceTime = false;
                // Status sets the flags: FAILED shows the failure icon, SENDING shows the spinner,
                // and SENT and any other status show the duration. The bubble click registered
                // further down applies in every status.
                if (msg.getSentStatus() == Message.SentStatus.FAILED) {
                    isShowSendFailState = true;
                    addOnClickListener(R.id.chat_msg);
                } else if (msg.getSentStatus() == Message.SentStatus.SENDING) {
                    isShowLoading = true;
                } else if (msg.getSentStatus() == Message.SentStatus.SENT) {
                    isShowVoiceTime = true;
                    addOnClickListener(R.id.chat_msg);
                } else {
                    isShowVoiceTime = true;
                }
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
                getView(R.id.chat_msg).setTag("send");
                addOnClickListener(R.id.chat_msg);
                // The static icon and selector background are set first, so the player checks
                // below only need to override them when this message is the one being handled.
                ImageView imageView = (ImageView) getView(R.id.iv_voice_anim);
                imageView.setBackgroundResource(R.drawable.to_voice_3);
                setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_send_chat_item_bg);
                String playingUrl = ZYVoicePlayer.getInstance().getPlayingUrl();
                if (!TextUtils.isNullOrEmpty(playingUrl)) {
                    // mediaUrl and localPath stay null when the content has none, and the null
                    // checks in the comparison keep a missing source from matching.
                    String mediaUrl = null;
                    String localPath = null;
                    if (voiceMessage.getMediaUrl() != null) {
                        mediaUrl = ((VoiceMediaMessageContent) msg.getContent()).getMediaUrl().toString();
                    }
                    if (voiceMessage.getLocalPath() != null) {
                        localPath = ((VoiceMediaMessageContent) msg.getContent()).getLocalPath().toString();
                    }
                    if ((mediaUrl != null && playingUrl.equals(mediaUrl)) || (localPath != null && playingUrl.equals(localPath))) {
                        // While the player is preparing this message, the duration is swapped for
                        // the spinner and the bubble gets the pressed background.
                        if (ZYVoicePlayer.getInstance().isPreparing()) {
                            isShowVoiceTime = false;
                            isShowLoading = true;
                            imageView.setBackgroundResource(R.drawable.to_voice_1);
                            setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_send_chat_item_press_bg);
                        } else if (ZYVoicePlayer.getInstance().isPlaying()) {
                            // 自己发出正在播放 && 播放URL
                            if (mediaUrl != null && playingUrl.equals(mediaUrl)) {
                                imageView.setBackgroundResource(R.drawable.imv_voice_anim_bg);
                                AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
                                anim.start();
                                setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_send_chat_item_normal_bg);
                            } else if (msg.getSentStatus() == Message.SentStatus.FAILED) {
                                // 发送失败状态下，播放的是本地文件
                                if (localPath != null && playingUrl.equals(localPath)) {
                                    imageView.setBackgroundResource(R.drawable.imv_voice_anim_bg);
                                    AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
                                    anim.start();
                                    setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_send_chat_item_normal_bg);
                                }
                            }
                        } else {
                            imageView.setBackgroundResource(R.drawable.to_voice_3);
                            setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_send_chat_item_bg);
                        }
                    } else {
                        imageView.setBackgroundResource(R.drawable.to_voice_3);
                        setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_send_chat_item_bg);
                    }
                } else {
                    imageView.setBackgroundResource(R.drawable.to_voice_3);
                    setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_send_chat_item_bg);
                }
                // The flags are applied only now, after the player state may have changed them, so
                // the spinner and duration label reflect preparing as well as send status.
                setGone(R.id.ic_send_state, isShowSendFailState);
                if (isShowVoiceTime) {
                    // The duration text is written only when the label will be visible; a hidden
                    // label keeps its previous text.
                    setText(R.id.tv_voice_time, String.valueOf(duration) + "''");
                }
                setGone(R.id.tv_voice_time, isShowVoiceTime);
                setGone(R.id.pb_loading, isShowLoading);
                addOnClickListener(R.id.ic_send_state);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
