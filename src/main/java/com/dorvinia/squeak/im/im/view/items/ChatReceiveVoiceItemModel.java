/*
 * Binds a received voice message to its row. It handles two kinds of content: a plain
 * VoiceMessage, and custom content with object name "app:VoiceMediaMessage". Each branch widens
 * the bubble with spaces in proportion to the duration, shows the sent time and avatar, and picks
 * the playing or idle look. It does this by comparing the message's audio address with the URL
 * currently held by the matching player singleton. An unread red dot follows the received status.
 * The bubble is tagged "receive" and gets click ids for playback and the avatar, and each branch
 * logs its own exceptions.
 */
package com.dorvinia.squeak.im.im.view.items;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.common.base.bean.im.VoiceMediaMessageContent;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.TimeAndDateUtils;
import com.dorvinia.squeak.common.base.utils.ZYVoiceMessagePlayer;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.im.bean.ChatMessage;
import com.dorvinia.squeak.im.im.models.ChatUserModel;

import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.nio.CharBuffer;

public class ChatReceiveVoiceItemModel extends BaseItemModel<ChatMessage> {
    /**
     * Shared peer profile used only for the avatar. When it is null, the avatar is left untouched.
     */
    private final ChatUserModel mUserModel;

    /**
     * Makes a string of n spaces by turning the n NUL characters of a fresh CharBuffer into
     * spaces. A negative n makes allocate throw.
     */
    public String spaces(int n) {
        return CharBuffer.allocate(n).toString().replace('\0', ' ');
    }

    public ChatReceiveVoiceItemModel(ViewGroup parent, int layoutId, ChatUserModel userModel) {
        super(parent, layoutId);
        mUserModel = userModel;
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_receive_party_voice;
    }

    @Override
    public void setData(ChatMessage chatMessage) {
        Message message = chatMessage.getMsg();

        if (message.getContent() instanceof VoiceMessage) {
            try {
                VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
                int duration = voiceMessage.getDuration();
                // Bubble width in spaces uses integer arithmetic. For example, 12 seconds gives
                // 12*50/60+10 = 20 spaces, 60 seconds gives 60, and 1 second gives 0+10 = 10.
                int length = duration * 50 / 60 + 10;
                setText(R.id.chat_msg, spaces(length));
                setGone(R.id.chat_msg, true);
                setGone(R.id.iv_voice_anim, true);
                setGone(R.id.tv_voice_time, true);
                // This branch never shows the loading spinner; only the media branch below has a
                // preparing state.
                setGone(R.id.pb_loading, false);
                // The duration is shown as seconds followed by two apostrophes, for example 12''.
                setText(R.id.tv_voice_time, String.valueOf(duration) + "''");

                //是否显示时间
                if (chatMessage.isNeedShowTime) {
                    long receiveTime = message.getSentTime();
                    String receivedTimeStr = TimeAndDateUtils.chatFormatTime2Millis(ApplicationContext.getContext(),
                            receiveTime);
                    if (TextUtils.isNullOrEmpty(receivedTimeStr)) {
                        setGone(R.id.chat_time, false);
                    } else {
                        setGone(R.id.chat_time, true);
                        setText(R.id.chat_time, TextUtils.getValibText(receivedTimeStr));
                    }
                } else {
                    setGone(R.id.chat_time, false);
                }

                if (mUserModel != null && mUserModel.getUser().getValue() != null) {
                    String url = mUserModel.getUser().getValue().cardImage;
                    Ln.d("ChatReceiveItemModel  url =" + url + " textMessage.getContent() =" + voiceMessage.getUri());

                    ImageView imageView = getView(R.id.friend_portrait);
                    LZImageLoader.getInstance().
                            displayImage(
                                    PictureUtil.getImageThumbUrl(url, 200, 200),
                                    imageView,
                                    ImageOptionsModel.SUserConverOptions);
                }

                ImageView ivVoiceAnim = getView(R.id.iv_voice_anim);
                // The row counts as current only when the player's URL equals this message's URI
                // string. Every other row shows the idle frame, even while some other clip plays.
                String localUrl = ZYVoiceMessagePlayer.getInstance().getPlayingUrl();
                if (!TextUtils.isNullOrEmpty(localUrl)) {
                    if (localUrl.contentEquals(voiceMessage.getUri().toString())) {
                        if (ZYVoiceMessagePlayer.getInstance().isPlaying()) {
                            ivVoiceAnim.setBackgroundResource(R.drawable.imv_voice_from_anim_bg);
                            // The cast relies on imv_voice_from_anim_bg being an animation-list
                            // drawable; otherwise it throws and is logged.
                            AnimationDrawable anim = (AnimationDrawable) ivVoiceAnim.getBackground();
                            anim.start();
                            setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_receive_chat_item_normal_bg);
                        } else {
                            ivVoiceAnim.setBackgroundResource(R.drawable.from_voice_3);
                            // The paused or stopped current clip and non-current rows share the
                            // same idle frame and selector background.
                            setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_receive_chat_item_bg);
                        }
                    } else {
                        ivVoiceAnim.setBackgroundResource(R.drawable.from_voice_3);
                        setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_receive_chat_item_bg);
                    }
                } else {
                    setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_receive_chat_item_bg);
                    ivVoiceAnim.setBackgroundResource(R.drawable.from_voice_3);
                }

                // The red dot shows until the received status is marked listened.
                if (message.getReceivedStatus().isListened()) {
                    setGone(R.id.v_red, false);
                } else {
                    setGone(R.id.v_red, true);
                }
                // The "receive" tag is set on the bubble view itself, so whatever handles the
                // click can read it.
                getView(R.id.chat_msg).setTag("receive");
                addOnClickListener(R.id.chat_msg);
                addOnClickListener(R.id.friend_portrait);
            } catch (Exception e) {
                Ln.e(e);
            }
        }

        // This check runs even after the VoiceMessage branch, so it binds independently and
        // depends only on the object name.
        if (!TextUtils.isNullOrEmpty(message.getObjectName())) {
            if (message.getObjectName().equals("app:VoiceMediaMessage")) {
                try {
                    // If the content is not a VoiceMediaMessageContent, the cast throws and the
                    // whole branch is skipped and logged.
                    VoiceMediaMessageContent voiceMessage = (VoiceMediaMessageContent) message.getContent();
                    int duration = voiceMessage.getMDuration();
                    int length = duration * 50 / 60 + 10;
                    setText(R.id.chat_msg, spaces(length));
                    setGone(R.id.chat_msg, true);
                    setGone(R.id.iv_voice_anim, true);
                    //是否显示时间
                    if (chatMessage.isNeedShowTime) {
                        long receiveTime = message.getSentTime();
                        String receivedTimeStr = TimeAndDateUtils.chatFormatTime2Millis(ApplicationContext.getContext(),
                                receiveTime);
                        if (TextUtils.isNullOrEmpty(receivedTimeStr)) {
                            setGone(R.id.chat_time, false);
                        } else {
                            setGone(R.id.chat_time, true);
                            setText(R.id.chat_time, TextUtils.getValibText(receivedTimeStr));
                        }
                    } else {
                        setGone(R.id.chat_time, false);
                    }

                    if (mUserModel != null && mUserModel.getUser().getValue() != null) {
                        String url = mUserModel.getUser().getValue().cardImage;
                        Ln.d("ChatReceiveItemModel  url =" + url + " textMessage.getContent() =" + voiceMessage.getMediaUrl());

                        ImageView imageView = getView(R.id.friend_portrait);
                        LZImageLoader.getInstance().
                                displayImage(
                                        PictureUtil.getImageThumbUrl(url, 200, 200),
                                        imageView,
                                        ImageOptionsModel.SUserConverOptions);
                    }

                    ImageView ivVoiceAnim = getView(R.id.iv_voice_anim);
                    String localUrl = ZYVoicePlayer.getInstance().getPlayingUrl();
                    // Defaults are the idle layout: duration text shown, spinner hidden. Only the
                    // preparing state flips both.
                    boolean isShowLoading = false;
                    boolean isShowTime = true;
                    if (!TextUtils.isNullOrEmpty(localUrl)) {
                        // Calling toString() on getMediaUrl() throws if it returns null; that case
                        // is caught and logged below.
                        if (localUrl.contentEquals(voiceMessage.getMediaUrl().toString())) {

                            // Preparing is checked before playing, so a clip still loading shows
                            // the spinner and pressed background, not the animation.
                            if (ZYVoicePlayer.getInstance().isPreparing()) {
                                isShowLoading = true;
                                isShowTime = false;
                                ivVoiceAnim.setBackgroundResource(R.drawable.from_voice_1);
                                setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_receive_chat_item_press_bg);
                            } else if (ZYVoicePlayer.getInstance().isPlaying()) {
                                ivVoiceAnim.setBackgroundResource(R.drawable.imv_voice_from_anim_bg);
                                AnimationDrawable anim = (AnimationDrawable) ivVoiceAnim.getBackground();
                                anim.start();
                                setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_receive_chat_item_normal_bg);
                            } else {
                                ivVoiceAnim.setBackgroundResource(R.drawable.from_voice_3);
                                setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_receive_chat_item_bg);
                            }
                        } else {
                            ivVoiceAnim.setBackgroundResource(R.drawable.from_voice_3);
                            setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_receive_chat_item_bg);
                        }
                    } else {
                        ivVoiceAnim.setBackgroundResource(R.drawable.from_voice_3);
                        setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_receive_chat_item_bg);
                    }

                    // Exactly one of the duration label and the spinner is shown, since the two
                    // flags are always set as a pair.
                    setGone(R.id.tv_voice_time, isShowTime);
                    setGone(R.id.pb_loading, isShowLoading);

                    // The duration text is written only when its label is visible.
                    if (isShowTime) {
                        setText(R.id.tv_voice_time, String.valueOf(duration) + "''");
                    }

                    if (message.getReceivedStatus().isListened()) {
                        setGone(R.id.v_red, false);
                    } else {
                        setGone(R.id.v_red, true);
                    }
                    getView(R.id.chat_msg).setTag("receive");
                    addOnClickListener(R.id.chat_msg);
                    addOnClickListener(R.id.friend_portrait);
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
        }
    }
}
