/*
 * Binds a regular party comment row: portrait, role tag, name, sex and age badge, text and
 * send-status icon. setData first hides every optional view, then shows each one only when its
 * data is present, since the row is reused. mSendStatusAnim keeps the spinner animator from the
 * last bind so the next bind can stop it before starting another.
 */
package com.dorvinia.squeak.live.party.item;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.models.bean.partyComments.CommentUser;
import com.dorvinia.squeak.live.party.models.bean.partyComments.PartyCommentBean;
import com.dorvinia.squeak.im.im.view.widgets.EnableAlphaIconFontTextView;

public class PartyCommentsNormalItem extends BaseItemModel<PartyCommentBean> {
    /**
     * Sending-icon rotation animator; it outlives each bind and is stopped before every status
     * update.
     */
    private ObjectAnimator mSendStatusAnim;

    public PartyCommentsNormalItem(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.party_comments_normal_item;
    }

    @Override
    public void setData(PartyCommentBean partyCommentBean) {
        setGone(R.id.tvIdentity, false);
        setGone(R.id.tvAge, false);
        setGone(R.id.iftStatus, false);
        setGone(R.id.tvContent, false);
        setGone(R.id.rlNameLayout, false);
        setGone(R.id.tvUserName, false);
        setGone(R.id.llInfo, false);
        // A null bean or user returns with the optional views hidden and no click listeners
        // registered.
        if (partyCommentBean == null) {
            return;
        }
        CommentUser commentUser = partyCommentBean.commentUser;
        if (commentUser == null) {
            return;
        }
        addOnClickListener(R.id.rlHeaderLayout);//用户头像点击
        addOnClickListener(R.id.iftStatus); // 消息发送状态
        addOnLongClickListener(R.id.tvContent); // 长按文本出菜单
        ImageView ivPortrait = (ImageView) getView(R.id.ivHeader);
        // Portraits load as a 200 by 200 thumbnail URL from PictureUtil; an empty portrait uses
        // the default cover.
        if (!TextUtils.isNullOrEmpty(commentUser.portrait)) {
            LZImageLoader.getInstance().displayImage(
                    PictureUtil.getImageThumbUrl(commentUser.portrait, 200, 200),
                    ivPortrait,
                    ImageOptionsModel.SUserConverOptions);
        } else {
            ivPortrait.setImageResource(R.drawable.default_user_cover);
        }

        // Role 4 gets the room owner tag, 2 the manager tag and 3 the host tag, each with its own
        // color and background. Any other role leaves the tag hidden.
        if (commentUser.getRole() == 4) {
            setGone(R.id.tvIdentity, true);
            setText(R.id.tvIdentity, "房主");
            setTextColor(R.id.tvIdentity, getContext().getResources().getColor(R.color.tag_room_owner_text_color));
            setBackgroundRes(R.id.tvIdentity, R.drawable.shape_identity_room_owner_tag);
        } else if (commentUser.getRole() == 2) {
            setGone(R.id.tvIdentity, true);
            setText(R.id.tvIdentity, "管理员");
            setTextColor(R.id.tvIdentity, getContext().getResources().getColor(R.color.tag_manager_text_color));
            setBackgroundRes(R.id.tvIdentity, R.drawable.shape_identity_manager_tag);
        } else if (commentUser.getRole() == 3) {
            setGone(R.id.tvIdentity, true);
            setText(R.id.tvIdentity, "主持人");
            setTextColor(R.id.tvIdentity, getContext().getResources().getColor(R.color.tag_hostess_text_color));
            setBackgroundRes(R.id.tvIdentity, R.drawable.shape_identity_hostess_tag);
        }

        if (!TextUtils.isNullOrEmpty(commentUser.name)) {
            setText(R.id.tvUserName, commentUser.name);
            setGone(R.id.rlNameLayout, true);
            setGone(R.id.tvUserName, true);
        }

        EnableAlphaIconFontTextView iftSex = (EnableAlphaIconFontTextView) getView(R.id.iftSex);
        // Any user for whom isMan is false gets the girl icon and background; the badge itself is
        // always shown.
        if (commentUser.isMan()) {
            iftSex.setText(getContext().getString(R.string.ic_user_sex_boy));
            setBackgroundRes(R.id.llInfo, R.drawable.shape_chat_list_tag_man_bg);
        } else {
            iftSex.setText(getContext().getString(R.string.ic_user_sex_girl));
            setBackgroundRes(R.id.llInfo, R.drawable.shape_chat_list_tag_woman_bg);
        }
        setGone(R.id.llInfo, true);

        // An age of 0 keeps the age text hidden.
        if (commentUser.age != 0) {
            setGone(R.id.tvAge, true);
            setText(R.id.tvAge, "" + commentUser.age);
        }

        if (!TextUtils.isNullOrEmpty(partyCommentBean.content)) {
            setText(R.id.tvContent, partyCommentBean.content);
            setGone(R.id.tvContent, true);
        }

        IconFontTextView iftStatus = (IconFontTextView) getView(R.id.iftStatus);
        // Stopping the previous animator first keeps a row reused for a sent comment from
        // spinning.
        stopSendStatusAnim(iftStatus);

        switch (partyCommentBean.sendStatus) {
            // Sending spins the icon 0 to 360 degrees once a second, forever. On API 18 and up,
            // setAutoCancel makes starting it cancel any other running animator on the same view
            // and property.
            case 1: //发送中
                setGone(R.id.iftStatus, true);
                iftStatus.setText(getContext().getString(R.string.ic_update));
                mSendStatusAnim = ObjectAnimator.ofFloat(iftStatus, "rotation", (float) 0, (float) 360);
                mSendStatusAnim.setDuration(1000L);
                mSendStatusAnim.setRepeatCount(ValueAnimator.INFINITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mSendStatusAnim.setAutoCancel(true);
                }
                mSendStatusAnim.start();
                break;
            case 2://发送成功
                setGone(R.id.iftStatus, false);
                break;
            case 3://发送失败
                setGone(R.id.iftStatus, true);
                iftStatus.setText(getContext().getString(R.string.ic_send_msg_error));
                break;
            default:
                setGone(R.id.iftStatus, false);
                break;
        }
    }

    /**
     * Does nothing before the first animator exists. Otherwise it drops listeners, then end and
     * cancel stop it; the field still holds it.
     */
    private void stopSendStatusAnim(IconFontTextView iftStatus) {
        if (mSendStatusAnim != null) {
            iftStatus.clearAnimation();
            mSendStatusAnim.removeAllListeners();
            mSendStatusAnim.end();
            mSendStatusAnim.cancel();
        }
    }
}
