/*
 * Binds one user's chat message to a row: avatar, optional role tag, name, gender and age badge,
 * message text and a send-status icon. setData hides every optional view first, then shows each
 * one only when the bean has data for it. A single animator field lives across binds of the same
 * row, so a spinning sending icon from an earlier bind is stopped before the new status is drawn.
 */
package com.dorvinia.squeak.live.party.item.comment;

import android.animation.ObjectAnimator;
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
     * Rotation animator built for the sending state; it is kept after that bind so the next
     * setData can stop it through stopSendStatusAnim.
     */
    private ObjectAnimator mSendStatusAnim;


    public PartyCommentsNormalItem(ViewGroup parent,int viewType) {
        super(parent,viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.party_comments_normal_item;
    }

    @Override
    public void setData(PartyCommentBean partyCommentBean) {
        // Reset all optional views because the row object is reused for other messages; each later
        // step re-shows a view only when the bean supplies data for it.
        setGone(R.id.tvIdentity, false);
        setGone(R.id.tvAge,false);
        setGone(R.id.iftStatus,false);
        setGone(R.id.tvContent,false);
        setGone(R.id.rlNameLayout, false);
        setGone(R.id.tvUserName,false);
        setGone(R.id.llInfo,false);
        if(partyCommentBean == null || partyCommentBean.commentUser == null){//没有发言用户时不展示内容
            return;
        }
        CommentUser commentUser = partyCommentBean.commentUser;
        // Taps on the avatar and status icon and long presses on the text are registered here so
        // the owning adapter's child listeners receive them.
        addOnClickListener(R.id.rlHeaderLayout);
        addOnClickListener(R.id.iftStatus);
        addOnLongClickListener(R.id.tvContent);
        ImageView ivPortrait = getView(R.id.ivHeader);
        // A non-empty portrait loads a 200x200 thumbnail into a circular image; otherwise the
        // default cover is set so a reused ImageView drops another user's picture.
        if (!TextUtils.isNullOrEmpty(commentUser.portrait)) {
            LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(commentUser.portrait, 200, 200), ivPortrait, ImageOptionsModel.mCircleImageOptions);
        } else {
            ivPortrait.setImageResource(R.mipmap.party_default_user_cover);
        }
        // Roles 4, 2 and 3 each set their own label, text colour and tag background; any other
        // role leaves tvIdentity hidden from the reset above.
        if (commentUser.getRole() == 4) { //房主
            setGone(R.id.tvIdentity, true);
            setText(R.id.tvIdentity, "房主");
            setTextColor(R.id.tvIdentity, getContext().getResources().getColor(R.color.tag_room_owner_text_color));
            setBackgroundRes(R.id.tvIdentity, R.drawable.shape_identity_room_owner_tag);
        } else if (commentUser.getRole() == 2) { //房管
            setGone(R.id.tvIdentity, true);
            setText(R.id.tvIdentity, "管理员");
            setTextColor(R.id.tvIdentity, getContext().getResources().getColor(R.color.tag_manager_text_color));
            setBackgroundRes(R.id.tvIdentity, R.drawable.shape_identity_manager_tag);
        }else if (commentUser.getRole() == 3) { //主持
            setGone(R.id.tvIdentity, true);
            setText(R.id.tvIdentity, "主持人");
            setTextColor(R.id.tvIdentity, getContext().getResources().getColor(R.color.tag_hostess_text_color));
            setBackgroundRes(R.id.tvIdentity, R.drawable.shape_identity_hostess_tag);
        }


        if(!TextUtils.isNullOrEmpty(commentUser.name)) {
            setText(R.id.tvUserName, commentUser.name);
            setGone(R.id.rlNameLayout, true);
            setGone(R.id.tvUserName,true);
        }
        // Once a user exists the gender badge is always shown: isMan() picks the boy icon and
        // background, anything else gets the girl pair.
        EnableAlphaIconFontTextView iftSex = (EnableAlphaIconFontTextView) getView(R.id.iftSex);
        if (commentUser.isMan()) {
            iftSex.setText(getContext().getString(R.string.ic_user_sex_boy));
            setBackgroundRes(R.id.llInfo, R.drawable.shape_chat_list_tag_man_bg);
        } else {
            iftSex.setText(getContext().getString(R.string.ic_user_sex_girl));
            setBackgroundRes(R.id.llInfo, R.drawable.shape_chat_list_tag_woman_bg);
        }
        setGone(R.id.llInfo,true);
        // An age of 0 keeps tvAge hidden, so the badge then shows only the gender icon.
        if(commentUser.age != 0) {
            setGone(R.id.tvAge,true);
            setText(R.id.tvAge,commentUser.age + "");
        }


        if(!TextUtils.isNullOrEmpty(partyCommentBean.content)) {
            setText(R.id.tvContent, partyCommentBean.content);
            setGone(R.id.tvContent,true);
        }
        // Stopping first matters on reused rows, otherwise an icon could keep spinning after the
        // message reaches another state.
        IconFontTextView iftStatus = getView(R.id.iftStatus);
        //将之前的动画停止
        stopSendStatusAnim(iftStatus);
        switch (partyCommentBean.sendStatus) {
            case 1: {//发送中状态
                setGone(R.id.iftStatus,true);
                iftStatus.setText(getContext().getString(R.string.ic_update));
                // One full turn every 1000 ms, repeated until the next bind ends it.
                mSendStatusAnim = ObjectAnimator.ofFloat(iftStatus, "rotation", 0f, 360f);
                mSendStatusAnim.setDuration(1000);
                mSendStatusAnim.setRepeatCount(ObjectAnimator.INFINITE);
                // setAutoCancel is available from API 18; it cancels this animator when another
                // ObjectAnimator starts on the same view and property.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mSendStatusAnim.setAutoCancel(true);
                }
                mSendStatusAnim.start();
                break;
            }
            case 2: {//发送成功状态
                setGone(R.id.iftStatus,false);
                break;
            }
            case 3: {//发送失败状态
                setGone(R.id.iftStatus,true);
                iftStatus.setText(getContext().getString(R.string.ic_send_msg_error));
                break;
            }
            default: {//其他状态
                setGone(R.id.iftStatus,false);
                break;
            }
        }

    }

    /**
     * Listeners are removed before end() so none run on the forced finish; end() sets rotation to
     * 360, which looks upright, then cancel() follows. Does nothing until a sending state has
     * created the animator.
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
