/*
 * Shows a chat partner's profile strip: a text line of sex, age and constellation, a round
 * portrait thumbnail, a row of tags and a play/stop voice button. The constructor binds the
 * widgets from the given root and then creates the presenter with the target id and pair flag.
 * Taps on the voice area go to the presenter with the URL stored by renderUserMessage, and
 * portrait taps go to the registered listener. setPlayStatus compares a reported URL with that
 * stored URL to pick the icon, and setBarAlpha fades the strip and disables its tap targets when
 * it is nearly transparent.
 */
package com.dorvinia.squeak.im.im.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.base.mvp.BaseMvpComponent;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.im.contract.IChatUserInfoComponent;
import com.dorvinia.squeak.im.im.presenter.ChatUserInfoPresenterImpl;
import com.dorvinia.squeak.im.im.view.widgets.FlowAnimChatView;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

public class ChatUserInfoViewImpl extends BaseMvpComponent implements IChatUserInfoComponent.IView, View.OnClickListener  {
    private TextView tvInfo;

    private FlowAnimChatView flowView;


    private RelativeLayout rlPlayVoiceLayout;

    private IconFontTextView iftPlay;

    private ImageView ivPortrait;

    private OnUserInfoViewListener onUserInfoViewListener;

    /**
     * Voice URL from the last renderUserMessage call. While it is null, setPlayStatus always shows
     * the play icon and voice taps pass null to the presenter.
     */
    private String mPlayUrl;

    private IChatUserInfoComponent.IPresenter mPresenter = null;

    public ChatUserInfoViewImpl(View rootView, long targetId, boolean isFromPair) {
        // Widgets are bound before the presenter exists, so they are ready by the time the
        // presenter gets this view.
        initView(rootView);
        mPresenter = new ChatUserInfoPresenterImpl(this, targetId, isFromPair);
    }

    @Override
    public void setOnUserInfoViewListener(OnUserInfoViewListener onUserInfoViewListener) {
        this.onUserInfoViewListener = onUserInfoViewListener;
    }

    public interface OnUserInfoViewListener {
        void onClickPortrait();
    }

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The presenter is fixed at construction, so the argument is ignored.
     */
    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    private void initView(View rootView) {

        tvInfo = (TextView) rootView.findViewById(R.id.tv_info);

        flowView = (FlowAnimChatView) rootView.findViewById(R.id.flow_view);

        ivPortrait = (ImageView) rootView.findViewById(R.id.iv_portrait);
        rlPlayVoiceLayout = (RelativeLayout) rootView.findViewById(R.id.rlPlayVoiceLayout);
        iftPlay = (IconFontTextView) rootView.findViewById(R.id.ift_play);

        ivPortrait.setOnClickListener(this);
        rlPlayVoiceLayout.setOnClickListener(this);



        // The starting icon follows whether the shared player is busy at all, even with another
        // clip, because no URL is compared here.
        setPlayVoiceIcon(ZYVoicePlayer.getInstance().isPlaying());
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The analytics hook records the tap before it is handled.
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.rlPlayVoiceLayout) {
            mPresenter.onClickPlayVoiceRecord(mPlayUrl);
        } else if (id == R.id.iv_portrait) {
            // Portrait taps do nothing until a listener has been set.
            if (null != onUserInfoViewListener) {
                onUserInfoViewListener.onClickPortrait();
            }
        }
    }



    private void setPlayVoiceIcon(boolean isPlay) {
        if (isPlay) {
            iftPlay.setText(ResUtil.getString(R.string.ic_chat_stop_voice));
        } else {
            iftPlay.setText(ResUtil.getString(R.string.ic_chat_play_voice));
        }
    }


    @Override
    public void setBarAlpha(float alpha) {
        //改变各个控件透明度
        tvInfo.setAlpha(alpha);
        flowView.setAlpha(alpha);
        ivPortrait.setAlpha(alpha);
        // Below 0.3, for example 0.2, the voice area and the portrait stop taking taps, so a
        // nearly invisible bar cannot be pressed; from 0.3 upward both are enabled again.
        if (alpha < 0.3) {
            rlPlayVoiceLayout.setEnabled(false);
            ivPortrait.setEnabled(false);
        } else {
            rlPlayVoiceLayout.setEnabled(true);
            ivPortrait.setEnabled(true);
        }
        iftPlay.setAlpha(alpha);
    }

    @Override
    public void setPlayStatus(String url, boolean isPlaying) {
        // The stop icon appears only when both URLs exist, match and isPlaying is true. With a
        // stored URL "a", a report for "a" playing shows stop, while a report for "b" shows play.
        if (url == null || (mPlayUrl == null)) {
            setPlayVoiceIcon(false);
        } else if (mPlayUrl.contentEquals(url)) {
            setPlayVoiceIcon(isPlaying);
        } else {
            setPlayVoiceIcon(false);
        }
    }



    @Override
    public void renderUserMessage(ZYComuserModelPtlbuf.user user, String voiceUrl, String tone, String tag) {
        // Stored first so that later voice taps and play status checks refer to this user's clip.
        mPlayUrl = voiceUrl;
        String mCity = "未知";
        if (user.hasCity()) {
            mCity = user.getCity();
        }
        String mSex = "男";
        // Only gender 1 gives "男"; every other value, including 0, gives "女".
        if (user.getGender() != 1) {
            mSex = "女";
        }
        String mAge = "未知";
        // An age of 0 counts as unknown; 23 becomes "23岁".
        if (user.getAge() != 0) {
            mAge = user.getAge() + "岁";
        }
        String mConstellation = "未知";
        if (user.hasConstellation()) {
            mConstellation = user.getConstellation();
        }

        // The city is left out of this line and is shown among the tags instead.
        tvInfo.setText(
                new StringBuilder(mSex)
                        .append("，")
                        .append(mAge)
                        .append("，")
                        .append(mConstellation)
                        .toString()
        );

        // An empty portrait leaves the current image in place. Otherwise a 200 by 200 thumbnail is
        // loaded with circular options.
        if (!TextUtils.isNullOrEmpty(user.getPortrait())) {
            LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(user.getPortrait(),200,200),ivPortrait,ImageOptionsModel.mCircleImageOptions);
        }

        String mVoiceTone;
        String mVoiceCharacter;
        // Unlike the tag, the tone gets no "未知" default, so a null or empty tone goes into the tag
        // row as it is.
        mVoiceTone = tone;
        if (!TextUtils.isNullOrEmpty(tag)) {
            mVoiceCharacter = tag;
        } else {
            mVoiceCharacter = "未知";
        }

        // Tags are shown in the order tone, city, voice character.
        String[] tags = {mVoiceTone, mCity, mVoiceCharacter};
        flowView.setData(tags);
    }

    @Override
    public void renderUserInfo(ZYComuserModelPtlbuf.user user) {
        String mSex = "男";
        if (user.getGender() != 1) {
            mSex = "女";
        }
        String mAge = "未知";
        if (user.getAge() != 0) {
            mAge = user.getAge() + "岁";
        }
        String mConstellation = "未知";
        if (user.hasConstellation()) {
            mConstellation = user.getConstellation();
        }

        tvInfo.setText(
                new StringBuilder(mSex)
                        .append("，")
                        .append(mAge)
                        .append("，")
                        .append(mConstellation)
                        .toString()
        );

        if (!TextUtils.isNullOrEmpty(user.getPortrait())) {
            LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(user.getPortrait(),200,200),ivPortrait,ImageOptionsModel.mCircleImageOptions);
        }

    }

    @Override
    public void renderUserInfo(String nickName, String portrait) {
        if (!TextUtils.isNullOrEmpty(portrait)) {
            LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(portrait,200,200),ivPortrait,ImageOptionsModel.mCircleImageOptions);
        }

    }

}
