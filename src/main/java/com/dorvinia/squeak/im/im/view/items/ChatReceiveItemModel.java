/*
 * Binds one received chat message into a list row, picking text, one of two voice kinds or a party
 * invitation by the content's class or object name. Each branch sets the visibility of the shared
 * row views itself, since a reused row would otherwise keep the previous message's state, then
 * fills the optional time stamp, the avatar from the shared ChatUserModel user and the click
 * targets. Voice rows compare their URI with the static PrivateChatActivity.playingUri to decide
 * whether to animate, and spaces builds blank text whose length sets a voice bubble's width.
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
import com.dorvinia.squeak.common.base.bean.im.PartyInvitationMessage;
import com.dorvinia.squeak.common.base.bean.im.VoiceMediaMessageContent;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.TimeAndDateUtils;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.base.utils.RYMessageUtil;
import com.dorvinia.squeak.im.im.bean.ChatMessage;
import com.dorvinia.squeak.im.im.models.ChatUserModel;
import com.dorvinia.squeak.im.im.view.activitys.PrivateChatActivity;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.nio.CharBuffer;

public class ChatReceiveItemModel extends BaseItemModel<ChatMessage> {
    /**
     * Supplies the avatar: every row shows the cardImage of this model's current user, not a
     * per-message image; a null model or null user leaves the avatar untouched.
     */
    private final ChatUserModel mUserModel;

    public ChatReceiveItemModel(ViewGroup parent, int viewType, ChatUserModel userModel) {
        super(parent, viewType);
        mUserModel = userModel;
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_chat_friend_send_layout;
    }

    @Override
    public void setData(ChatMessage chatMessage) {
        Message msg = chatMessage.getMsg();
        // Runs before the type checks, so any change it makes to msg's content decides which
        // branch binds the row.
        RYMessageUtil.convertUnsupportMessageToTextMessage(msg);
        // The four checks are separate ifs, not else-ifs: a message matching two of them is bound
        // twice, the later branch overwriting the earlier. The text and voice branches catch and
        // log their own exceptions, so one bad message does not stop the row from binding.
        if (msg.getContent() instanceof TextMessage) {
            try {
                TextMessage textMessage = (TextMessage) msg.getContent();
                setText(R.id.chat_msg, textMessage.getContent());
                // Text bubbles get a long-click listener on the message and a click listener on
                // the portrait, with the party card, voice views and red dot hidden.
                addOnLongClickListener(R.id.chat_msg);
                setGone(R.id.chat_msg, true);
                setGone(R.id.rlPartyContent, false);
                setGone(R.id.tv_voice_time, false);
                setGone(R.id.iv_voice_anim, false);
                setGone(R.id.v_red, false);
                // Only messages flagged isNeedShowTime show a time line; the sent time is
                // formatted, and an empty result hides the time view instead of showing a blank
                // line.
                if (chatMessage.isNeedShowTime) {
                    long bornTimestamp = msg.getSentTime();
                    String mShort = TimeAndDateUtils.chatFormatTime2Millis(ApplicationContext.getContext(), bornTimestamp);
                    if (TextUtils.isNullOrEmpty(mShort)) {
                        setGone(R.id.chat_time, false);
                    } else {
                        setGone(R.id.chat_time, true);
                        setText(R.id.chat_time, TextUtils.getValibText(mShort));
                    }
                } else {
                    setGone(R.id.chat_time, false);
                }
                setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_receive_chat_item_normal_bg);

                if (mUserModel != null && mUserModel.getUser().getValue() != null) {
                    String url = mUserModel.getUser().getValue().cardImage;
                    Ln.d("ChatReceiveItemModel  url =" + url + " textMessage.getContent() =" + textMessage.getContent());
                    ImageView friend_portrait = getView(R.id.friend_portrait);
                    // The avatar is requested as a 200 by 200 thumbnail of the user's cardImage
                    // URL.
                    LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(url, 200, 200),
                            friend_portrait, ImageOptionsModel.SUserConverOptions);
                }
                addOnClickListener(R.id.friend_portrait);
            } catch (Exception e) {
                Ln.e(e);
            }
        }

        if (msg.getContent() instanceof VoiceMessage) {
            try {
                VoiceMessage voiceMessage = (VoiceMessage) msg.getContent();
                int mVoiceTime = voiceMessage.getDuration();
                // Bubble width grows with duration through the number of spaces, in integer math:
                // 6 s gives 6*50/60 + 10 = 15 spaces, 1 s gives 0 + 10 = 10, and 60 s gives 60.
                int mSpacesSize = mVoiceTime * 50 / 60 + 10;
                setText(R.id.chat_msg, spaces(mSpacesSize));
                setGone(R.id.chat_msg, true);
                setGone(R.id.rlPartyContent, false);
                setGone(R.id.iv_voice_anim, true);
                setGone(R.id.tv_voice_time, true);
                // The label is the duration in seconds followed by two apostrophes, for example
                // "6''".
                setText(R.id.tv_voice_time, String.valueOf(mVoiceTime) + "''");

                if (chatMessage.isNeedShowTime) {
                    long bornTimestamp = msg.getSentTime();
                    String mShort = TimeAndDateUtils.chatFormatTime2Millis(ApplicationContext.getContext(),
                            bornTimestamp);
                    if (TextUtils.isNullOrEmpty(mShort)) {
                        setGone(R.id.chat_time, false);
                    } else {
                        setGone(R.id.chat_time, true);
                        setText(R.id.chat_time, TextUtils.getValibText(mShort));
                    }
                } else {
                    setGone(R.id.chat_time, false);
                }
                if (mUserModel != null && mUserModel.getUser().getValue() != null) {
                    String url = mUserModel.getUser().getValue().cardImage;
                    Ln.d("ChatReceiveItemModel  url =" + url + " textMessage.getContent() =" + voiceMessage.getUri());
                    ImageView friend_portrait = getView(R.id.friend_portrait);
                    LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(url, 200, 200),
                            friend_portrait, ImageOptionsModel.SUserConverOptions);
                }

                ImageView mVoiceImg = getView(R.id.iv_voice_anim);
                // playingUri is static state on PrivateChatActivity; only the message whose URI
                // string equals it shows the running frame animation on the plain background, all
                // others show the still frame from_voice_3 on the pressable selector background.
                // The animated background must be an AnimationDrawable for the cast and start to
                // work.
                if (PrivateChatActivity.playingUri != null) {
                    if (PrivateChatActivity.playingUri.contentEquals(voiceMessage.getUri().toString())) {
                        mVoiceImg.setBackgroundResource(R.drawable.imv_voice_from_anim_bg);
                        AnimationDrawable frameAnimation = (AnimationDrawable) mVoiceImg.getBackground();
                        frameAnimation.start();
                        setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_receive_chat_item_normal_bg);

                    } else {
                        setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_receive_chat_item_bg);
                        mVoiceImg.setBackgroundResource(R.drawable.from_voice_3);
                    }
                } else {
                    setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_receive_chat_item_bg);
                    mVoiceImg.setBackgroundResource(R.drawable.from_voice_3);
                }
                // The red dot marks a voice message not yet listened to and is hidden once the
                // received status reports it as listened.
                if (msg.getReceivedStatus().isListened()) {
                    setGone(R.id.v_red, false);
                } else {
                    setGone(R.id.v_red, true);
                }
                // The "receive" tag can be read back with getTag by whatever handles the bubble
                // click; the bubble and the portrait are both registered as click targets.
                getView(R.id.chat_msg).setTag("receive");
                addOnClickListener(R.id.chat_msg);
                addOnClickListener(R.id.friend_portrait);
            } catch (Exception e) {
                Ln.e(e);
            }
        }

        // This custom voice content is picked by object name, not by class, and cast to
        // VoiceMediaMessageContent; its duration and media URL stand in for VoiceMessage's
        // duration and URI, with the same width formula and label.
        if (!TextUtils.isNullOrEmpty(msg.getObjectName()) && msg.getObjectName().equals("app:VoiceMediaMessage")) {
            try {
                VoiceMediaMessageContent voiceMessage = (VoiceMediaMessageContent) msg.getContent();
                int mVoiceTime = voiceMessage.getMDuration();
                int mSpacesSize = mVoiceTime * 50 / 60 + 10;
                setText(R.id.chat_msg, spaces(mSpacesSize));
                setGone(R.id.chat_msg, true);
                setGone(R.id.rlPartyContent, false);
                setGone(R.id.iv_voice_anim, true);
                setGone(R.id.tv_voice_time, true);
                setText(R.id.tv_voice_time, String.valueOf(mVoiceTime) + "''");

                if (chatMessage.isNeedShowTime) {
                    long bornTimestamp = msg.getSentTime();
                    String mShort = TimeAndDateUtils.chatFormatTime2Millis(ApplicationContext.getContext(),
                            bornTimestamp);
                    if (TextUtils.isNullOrEmpty(mShort)) {
                        setGone(R.id.chat_time, false);
                    } else {
                        setGone(R.id.chat_time, true);
                        setText(R.id.chat_time, TextUtils.getValibText(mShort));
                    }
                } else {
                    setGone(R.id.chat_time, false);
                }
                if (mUserModel != null && mUserModel.getUser().getValue() != null) {
                    String url = mUserModel.getUser().getValue().cardImage;
                    Ln.d("ChatReceiveItemModel  url =" + url + " textMessage.getContent() =" + voiceMessage.getMediaUrl());
                    ImageView friend_portrait = getView(R.id.friend_portrait);
                    LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(url, 200, 200),
                            friend_portrait, ImageOptionsModel.SUserConverOptions);
                }

                ImageView mVoiceImg = getView(R.id.iv_voice_anim);
                if (PrivateChatActivity.playingUri != null) {
                    // The media URL is compared as a string with playingUri, just as the
                    // VoiceMessage URI is above.
                    if (PrivateChatActivity.playingUri.contentEquals(voiceMessage.getMediaUrl().toString())) {
                        mVoiceImg.setBackgroundResource(R.drawable.imv_voice_from_anim_bg);
                        AnimationDrawable frameAnimation = (AnimationDrawable) mVoiceImg.getBackground();
                        frameAnimation.start();
                        setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_receive_chat_item_normal_bg);

                    } else {
                        mVoiceImg.setBackgroundResource(R.drawable.from_voice_3);
                        setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_receive_chat_item_bg);
                    }
                } else {
                    mVoiceImg.setBackgroundResource(R.drawable.from_voice_3);
                    setBackgroundRes(R.id.chat_msg, R.drawable.im_selector_receive_chat_item_bg);
                }
                if (msg.getReceivedStatus().isListened()) {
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

        // Party invitations hide the text bubble and every voice view and show the rlPartyContent
        // card instead.
        if (!TextUtils.isNullOrEmpty(msg.getObjectName()) && msg.getObjectName().equals("app:PartyInvitationMsg")) {
            try {
                PartyInvitationMessage partyInvitationMessage = (PartyInvitationMessage) msg.getContent();
                setGone(R.id.chat_msg, false);
                setGone(R.id.rlPartyContent, true);
                setGone(R.id.tv_voice_time, false);
                setGone(R.id.iv_voice_anim, false);
                setGone(R.id.v_red, false);

                if (chatMessage.isNeedShowTime) {
                    long bornTimestamp = msg.getSentTime();
                    String mShort = TimeAndDateUtils.chatFormatTime2Millis(ApplicationContext.getContext(),
                            bornTimestamp);
                    if (TextUtils.isNullOrEmpty(mShort)) {
                        setGone(R.id.chat_time, false);
                    } else {
                        setGone(R.id.chat_time, true);
                        setText(R.id.chat_time, TextUtils.getValibText(mShort));
                    }
                } else {
                    setGone(R.id.chat_time, false);
                }

                if (mUserModel != null && mUserModel.getUser().getValue() != null) {
                    String url = mUserModel.getUser().getValue().cardImage;
                    ImageView friend_portrait = getView(R.id.friend_portrait);
                    LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(url, 200, 200),
                            friend_portrait, ImageOptionsModel.SUserConverOptions);
                }
                // A null invitation leaves the card without a title or click listener; an empty
                // title falls back to a fixed default greeting.
                if (partyInvitationMessage != null) {
                    if (!TextUtils.isNullOrEmpty(partyInvitationMessage.getTitle())) {
                        setText(R.id.tvPartyTitle, partyInvitationMessage.getTitle());
                    } else {
                        setText(R.id.tvPartyTitle, "欢迎来参加我的派对!");
                    }
                    addOnClickListener(R.id.rlPartyContent);
                }

            } catch (Exception e) {
            }

        }
    }

    /**
     * A new CharBuffer of the given size holds only '\0' characters with position 0 and limit
     * size, so toString returns size NULs, each then replaced by a space: spaces(3) returns three
     * spaces and spaces(0) an empty string.
     */
    public String spaces(int size) {
        CharBuffer charBuffer = CharBuffer.allocate(size);
        String mVoiceSpace = charBuffer.toString();
        mVoiceSpace = mVoiceSpace.replace('\0', ' ');
        return mVoiceSpace;
    }
}
