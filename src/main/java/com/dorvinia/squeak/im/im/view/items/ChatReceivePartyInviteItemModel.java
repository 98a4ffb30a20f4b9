/*
 * Binds a received party-invitation chat message to its list row. It acts only when the message's
 * object name is "app:PartyInvitationMsg". It then shows the party card, the sent time if the
 * message is flagged for it, the peer's avatar taken from the shared ChatUserModel, and the
 * invitation title. The click ids registered here are handled by the adapter behind BaseItemModel.
 * Any exception is swallowed without logging, so a failure partway leaves the row partly bound.
 */
package com.dorvinia.squeak.im.im.view.items;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.common.base.bean.im.PartyInvitationMessage;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.TimeAndDateUtils;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.im.bean.ChatMessage;
import com.dorvinia.squeak.im.im.models.ChatUserModel;

import io.rong.imlib.model.Message;

public class ChatReceivePartyInviteItemModel extends BaseItemModel<ChatMessage> {
    /**
     * Shared source of the peer's profile. It may be null, in which case the avatar is not loaded.
     */
    private final ChatUserModel mUserModel;

    public ChatReceivePartyInviteItemModel(ViewGroup parent, int layoutId, ChatUserModel userModel) {
        super(parent, layoutId);
        mUserModel = userModel;
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_receive_party_invite;
    }

    @Override
    public void setData(ChatMessage chatMessage) {
        Message message = chatMessage.getMsg();
        // Any other object name, or a null or empty one, binds nothing and registers no clicks.
        if (!TextUtils.isNullOrEmpty(message.getObjectName())) {
            if (message.getObjectName().equals("app:PartyInvitationMsg")) {
                try {
                    // If the content is some other class, this cast throws, and the empty catch
                    // below skips every later step.
                    PartyInvitationMessage partyInvitationMessage = (PartyInvitationMessage) message.getContent();

                    // Here setGone is given true to show a view and false to hide it, as the time
                    // branch below shows.
                    setGone(R.id.rlPartyContent, true);
                    //是否显示时间
                    if (chatMessage.isNeedShowTime) {
                        long receiveTime = message.getSentTime();
                        String receivedTimeStr = TimeAndDateUtils.chatFormatTime2Millis(ApplicationContext.getContext(), receiveTime);
                        // An empty formatted time hides the time label instead of showing a blank
                        // one.
                        if (TextUtils.isNullOrEmpty(receivedTimeStr)) {
                            setGone(R.id.chat_time, false);
                        } else {
                            setGone(R.id.chat_time, true);
                            setText(R.id.chat_time, TextUtils.getValibText(receivedTimeStr));
                        }
                    } else {
                        setGone(R.id.chat_time, false);
                    }

                    // getUser() is dereferenced without a check once mUserModel is non-null; only
                    // its current value is tested, so an unloaded profile simply leaves the
                    // portrait untouched.
                    if (mUserModel != null && mUserModel.getUser().getValue() != null) {
                        String url = mUserModel.getUser().getValue().cardImage;
                        ImageView imageView = getView(R.id.friend_portrait);
                        // The avatar is requested as a 200 by 200 thumbnail URL built from the
                        // profile's cardImage.
                        LZImageLoader.getInstance().
                                displayImage(
                                        PictureUtil.getImageThumbUrl(url, 200, 200),
                                        imageView,
                                        ImageOptionsModel.SUserConverOptions);
                    }

                    if (partyInvitationMessage != null) {

                        // A null or empty title falls back to the fixed default text in the else
                        // branch.
                        if (!TextUtils.isNullOrEmpty(partyInvitationMessage.getTitle())) {
                            setText(R.id.tvPartyTitle, partyInvitationMessage.getTitle());
                        } else {
                            setText(R.id.tvPartyTitle, "欢迎来参加我的派对!");
                        }

                        // Clicks on the card and the avatar are registered only when the content
                        // is non-null.
                        addOnClickListener(R.id.rlPartyContent);
                        addOnClickListener(R.id.friend_portrait);
                    }
                } catch (Exception ignore) {
                }
            }

        }


    }
}
