/*
 * Binds one conversation list row from a ZYConversation. It shows the title and either a blocked
 * marker or the conversation time, and it prefers a saved draft over the last message. It shows an
 * error glyph for sendState 2, an unread badge capped at "99+", and a circular portrait thumbnail.
 * The delete icon forwards taps to a delegate that the host sets through setDelegate.
 */
package com.dorvinia.squeak.im.im.view.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.TimeAndDateUtils;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.base.database.db.ZYConversation;
import com.dorvinia.squeak.im.im.manager.ChatDraftManager;

/**
 * description : 会话列表item
 */
public class ConversationItemModel extends BaseItemModel<ZYConversation> {

    /**
     * Callbacks a host implements to react to row actions; the delete icon's tap reaches
     * onClickDeleteIcon.
     */
    public interface ConversationItemModelDelegate {
        void onClickUser();
        void onClickSureToDelete();
        void onClickDeleteIcon();
    }

    /**
     * Stays null until setDelegate is called, and the delete click checks for null, so a tap
     * before that does nothing.
     */
    private ConversationItemModelDelegate mDelegate;

    public void setDelegate(ConversationItemModelDelegate delegate) {
        mDelegate = delegate;
    }

    public ConversationItemModel(ViewGroup parent,int modelType) {
        super(parent, modelType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_im_conversation_list;
    }

    @Override
    public void setData(ZYConversation conversation) {
        setText(R.id.tv_user_name, TextUtils.getValibText(conversation.title));
        // A blocked conversation shows the state marker and hides the time; otherwise the marker
        // is hidden and the time shown.
        if (conversation.isBlack) {
            setGone(R.id.iftv_msg_state, true);
            setGone(R.id.tv_time, false);
        } else {
            setGone(R.id.iftv_msg_state, false);
            // The 1000L literal makes the product long, so the value, for example 5 becoming 5000,
            // cannot overflow int before conversationTime gets it.
            String time = TimeAndDateUtils.conversationTime(conversation.time * 1000L);
            setText(R.id.tv_time, time);
            setGone(R.id.tv_time, true);
        }

        // A draft stored under the conversation id replaces the last message text and shows the
        // draft label; with no draft, the label is hidden.
        String draft = ChatDraftManager.getInstance().getDraft(conversation.id);
        if (TextUtils.isNullOrEmpty(draft)) {
            setText(R.id.tv_msg, TextUtils.getValibText(conversation.content));
            setGone(R.id.tv_draft, false);
        } else {
            setText(R.id.tv_msg, draft);
            setGone(R.id.tv_draft, true);
        }

        // Only sendState 2 shows the error glyph; every other value hides it.
        switch (conversation.sendState) {
            // 2: 发送失败
            case 2:
                setText(R.id.iftv_msg_send_state, ResUtil.getString(R.string.ic_send_msg_error));
                setGone(R.id.iftv_msg_send_state, true);
                break;
            default:
                setGone(R.id.iftv_msg_send_state, false);
                break;
        }

        //未读消息数
        if (conversation.unreadCount == 0) {
            // A count of 0 hides the badge, 1 to 99 show the number, and 100 or more show "99+".
            setGone(R.id.v_red_dot, false);
        } else {
            setGone(R.id.v_red_dot, true);
            setText(R.id.v_red_dot, conversation.unreadCount > 99 ? "99+" : "" + conversation.unreadCount);
        }

        ImageView ivPortrait = getView(R.id.iv_portrait);
        // The portrait is requested as a 200 by 200 thumbnail and drawn with the circle image
        // options.
        LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(TextUtils.getValibText(conversation.portrait), 200, 200), ivPortrait, ImageOptionsModel.mCircleImageOptions);

        View vDeleteCan = getView(R.id.iftv_delete);
        // A new listener is set on every bind, so a recycled row never keeps a listener from its
        // previous conversation.
        vDeleteCan.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // The tap is reported to the GrowingIO agent before the delegate is called.
                VdsAgent.onClick(this, v);
                if (mDelegate != null) {
                    mDelegate.onClickDeleteIcon();
                }
            }
        });
    }
}
