/*
 * Shows the signed-in user's profile page: identity, location, age, sex and constellation, a
 * capped counter, a listen count and a voice card whose tone and play state can change. The
 * fragment acts as the view for UserCenterPresenter, which is created in onCreateView. Network
 * results come back through the render callbacks. requestUserInfo fires four presenter requests
 * whenever the view is created, resumed while visible, shown to the user, or told through
 * LiveDataBus that a login or user sync happened. Session key 16, written when a voice card
 * arrives, later decides where the my-voice entry navigates.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.fragments;

import androidx.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.base.base.models.sp.SharedPreferencesCommonUtils;
import com.dorvinia.squeak.base.base.utils.ButtonUtils;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.lizhifm.pay.order.widget.SafeDialog;
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.views.CommonShowPhotoDialog;
import com.dorvinia.squeak.common.base.views.activities.DebugSettingActivity;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.base.models.sp.SharedPreferencesUserUtils;
import com.dorvinia.squeak.usermodule.usercenter.component.IUserCenterComponent;
import com.dorvinia.squeak.usermodule.usercenter.presenter.UserCenterPresenter;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

public class UserCenterFragment extends BaseFragment implements IUserCenterComponent.IView, View.OnClickListener {
    /**
     * Gender codes compared in renderUserInfoView; any other value, or no gender at all, leaves
     * the sex tag as the layout set it.
     */
    private static final int SEX_BOY = 1;
    private static final int SEX_GIRL = 2;

    private ImageView mPortraitImageView;
    private TextView mNameTextView;
    private TextView mLocationTextView;
    private TextView mAgeTextView;
    private TextView mSexTag;
    private TextView mConstellationTextView;
    private LinearLayout mUserCenterFansLayout;
    private RelativeLayout mRlUserInfo;
    private LinearLayout mLlPerfectUserInfo;
    private RelativeLayout mRlPortrait;
    private TextView tvZhiyaId;
    private TextView mLikeCountTextView;
    private TextView mFansCountTextView;
    private TextView mSettingsTextView;
    private View mMyVoiceTagLatout;
    private TextView mVoiceCardTone;
    private IconFontTextView mIftPlay;
    /**
     * Kept so showPhotoDialog can refuse to open a second dialog while this one is still showing.
     */
    private CommonShowPhotoDialog mShowPhotoDialog;
    private ImageView mIvNewRecordTip;
    private View mMyVoice;


    /**
     * Assigned only in onCreateView, so code that may run before the view exists must check it for
     * null.
     */
    private UserCenterPresenter mUserCenterPresenter;


    public static UserCenterFragment getUserCenterFragment() {
        return new UserCenterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_user_center, container, false);
        // Adds the status bar height to the existing top padding so the content starts below the
        // status bar; for example, a top padding of 8 and a bar of 24 give 32.
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + StatusBarUtil.getStatusBarHeight(getContext()), rootView.getPaddingRight(), rootView.getPaddingBottom());
        initView(rootView);
        initListener();
        mUserCenterPresenter = new UserCenterPresenter(this);
        // The presenter must be built before this call, because requestUserInfo dereferences it
        // without a null check.
        requestUserInfo();

        observeLoginAndLogout();

        // Any post on "sync_user_info" triggers a full reload of the four user requests; the
        // posted User value itself is ignored. Bound to the fragment's view lifecycle, so it stops
        // when the view is destroyed.
        LiveDataBus.get().with("sync_user_info", User.class).observe(getViewLifecycleOwner(), new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                requestUserInfo();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Ln.d("onResume requestUserInfo");
        // The visible hint limits the refresh and the player stop in onPause to when this page is
        // the one the user sees.
        if (getUserVisibleHint()) {
            requestUserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            ZYVoicePlayer.getInstance().stopPlay();
            stopAnimation();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            ZYVoicePlayer.getInstance().stopPlay();
            stopAnimation();
        } else if (mUserCenterPresenter != null) {
            requestUserInfo();
        }
    }

    private void requestUserInfo() {

        // A session uid of zero or less sends no request, so a logged-out user sees whatever the
        // views last showed.
        long userId = ZySessionDbHelper.getSession().getSessionUid();
        if (userId > 0) {
            mUserCenterPresenter.sendUserInfoScene(userId);
            mUserCenterPresenter.sendLikeUserCountScene(userId);
            mUserCenterPresenter.sendUserVoiceCardScene(userId);
            mUserCenterPresenter.sendListenMyVoiceScene(userId);
        }
    }

    /**
     * Makes renderVoiceCardView reveal the new-record tip at most once per fragment instance.
     * After the user dismisses it, later cards without match info do not bring it back.
     */
    private boolean isShownNewRecordTip = false;

    private void stopAnimation() {
        setPlayVoiceIcon(false);
    }

    private void startAnimation() {
        setPlayVoiceIcon(true);
    }

    /**
     * Swaps the icon-font glyph between pause and play. The null check covers calls made before
     * initView has bound the view.
     */
    private void setPlayVoiceIcon(boolean isPlay) {
        if(mIftPlay != null) {
            if (isPlay) {
                mIftPlay.setText(ResUtil.getString(R.string.ic_pause_voice_tag));
            } else {
                mIftPlay.setText(ResUtil.getString(R.string.ic_play_voice_tag));
            }
        }
    }


    @Override
    public void renderLikeUserCountView(long likeCount, long fansCount) {
        // Values above 9999 are capped: 12000 shows "9999+", and 9999 shows "9999".
        mFansCountTextView.setText(likeCount > 9999 ? "9999+" : "" + likeCount);
    }

    @Override
    public void renderVoiceCardView(ZYSouncardModelPtlbuf.userVoiceCard card) {
        if (card.hasTone()) {
            mVoiceCardTone.setText(card.getTone());
        }
        // session key 16 records whether the voice card already has match info
        if (card.hasMatchIndexStr()) {
            mIvNewRecordTip.setVisibility(View.GONE);
            ZySessionDbHelper.getSession().setValue(16, true);
        } else {
            if (!isShownNewRecordTip) {
                mIvNewRecordTip.setVisibility(View.VISIBLE);
                isShownNewRecordTip = true;
            }
            ZySessionDbHelper.getSession().setValue(16, false);
            // The guide flag is cleared right after posting, so the SHOW_USER_CENTER_DOT event
            // goes out once until something sets the flag again.
            if (SharedPreferencesUserUtils.getUserNeedGuide()) {
                LiveDataBus.get().with("SHOW_USER_CENTER_DOT").postValue(0L);
                SharedPreferencesUserUtils.setUserNeedGuide(false);
            }
        }


    }

    @Override
    public void showPhotoDialog(ZYComuserModelPtlbuf.user user) {
        // A new dialog is built only when no earlier one is showing and a context is still
        // attached. The dialog is shown through SafeDialog on the base activity instead of
        // directly.
        if (user != null && getContext() != null && (mShowPhotoDialog == null || !mShowPhotoDialog.isShowing())) {
            mShowPhotoDialog = new CommonShowPhotoDialog(getContext());
            mShowPhotoDialog.setUrl(user.getPortrait());
            SafeDialog dialog = new SafeDialog(getBaseActivity(), mShowPhotoDialog);
            dialog.show();
        }
    }

    @Override
    public void renderUserInfoView(ZYComuserModelPtlbuf.user user) {
        // Results can arrive after the fragment is detached, when getResources would fail; those
        // results are dropped.
        if (!isAdded() || user == null) {
            return;
        }
        tvZhiyaId.setText("吱呀号：" + user.getBand());
        LZImageLoader.getInstance().displayImage(
                PictureUtil.getImageThumbUrl(user.getCardImage(), 600, 600), mPortraitImageView,
                ImageOptionsModel.myUserConverOptions);

        mNameTextView.setText(user.getNickname());

        // Falls back to the default location string when the city field is absent or empty.
        String location = getResources().getString(R.string.default_location);
        if (user.hasCity() && !TextUtils.isEmpty(user.getCity())) {
            location = user.getCity();
        }
        mLocationTextView.setText(location);

        // A negative age leaves the age text as it was. An age of 0 is still shown.
        if (user.getAge() >= 0) {
            mAgeTextView.setText(user.getAge() + "岁");
        }

        mConstellationTextView.setText(user.getConstellation());

        if (user.hasGender()) {
            if (user.getGender() == SEX_BOY) {
                mSexTag.setText(getResources().getString(R.string.ic_user_sex_boy));
            } else if (user.getGender() == SEX_GIRL) {
                mSexTag.setText(getResources().getString(R.string.ic_user_sex_girl));
            }
        }

        // The prompt to complete the profile is hidden only when a city is present and the age is
        // non-zero. For example, a city with age 0 keeps the prompt visible.
        if (user.hasCity() && user.getAge() != 0) {
            mLlPerfectUserInfo.setVisibility(View.GONE);
            mRlUserInfo.setVisibility(View.GONE);
        } else {
            mLlPerfectUserInfo.setVisibility(View.VISIBLE);
            mRlUserInfo.setVisibility(View.GONE);
        }
    }


    @Override
    public void renderListenMyVoiceView(long listenCount) {
        // The number from the listen-my-voice request is placed inside a fixed label.
        mLikeCountTextView.setText("已被 " + listenCount + " 人收听");
    }


    @Override
    public void startPlayVoice() {
        startAnimation();
    }

    @Override
    public void stopPlayVoice() {
        stopAnimation();
    }

    private void observeLoginAndLogout() {
        // Observes with the fragment's view lifecycle as owner, so this subscription ends when
        // the view created in onCreateView is destroyed.
        LiveDataBus.get().with("login", Long.class).observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long userId) {
                Ln.d("observeLogin isLogin userId = %s", userId);
                requestUserInfo();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared player instance so audio does not outlive this fragment, then lets the
        // presenter release its own work.
        ZYVoicePlayer.getInstance().stopPlay();
        mUserCenterPresenter.onDestroy();
    }

    /**
     * All lookups must succeed before initListener runs, because it sets listeners on these fields
     * without null checks.
     */
    private void initView(View mRootView) {
        tvZhiyaId = mRootView.findViewById(R.id.tvZhiyaId);
        mPortraitImageView = mRootView.findViewById(R.id.user_center_portrait);
        mNameTextView = mRootView.findViewById(R.id.user_center_name);
        mLocationTextView = mRootView.findViewById(R.id.user_center_location);
        mAgeTextView = mRootView.findViewById(R.id.user_center_age);
        mSexTag = mRootView.findViewById(R.id.user_sex_tag);
        mConstellationTextView = mRootView.findViewById(R.id.user_center_constellation);
        mUserCenterFansLayout = mRootView.findViewById(R.id.user_center_fans_layout);
        mRlUserInfo = mRootView.findViewById(R.id.user_info);
        mLlPerfectUserInfo = mRootView.findViewById(R.id.perfect_user_info);
        mLikeCountTextView = mRootView.findViewById(R.id.user_center_like_count);
        mFansCountTextView = mRootView.findViewById(R.id.user_center_fans_count);
        mSettingsTextView = mRootView.findViewById(R.id.user_center_settings);
        mIvNewRecordTip = mRootView.findViewById(R.id.iv_new_record_tip);
        mMyVoice = mRootView.findViewById(R.id.user_center_my_voice);
        mMyVoiceTagLatout = mRootView.findViewById(R.id.ll_my_voice_tag);
        mVoiceCardTone = mRootView.findViewById(R.id.user_center_my_voice_tone);
        mIftPlay = mRootView.findViewById(R.id.iftPlay);
        mRlPortrait = mRootView.findViewById(R.id.rlPortrait);
    }

    private void initListener() {
        mRlPortrait.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The debug settings screen opens only in debug builds. Returning false leaves the
                // press unconsumed, so the normal click on this view can still follow on release.
                if(ModuleServiceUtil.HostService.module.getBuildConfigDebug()) {
                    startActivity(DebugSettingActivity.intentFor(getContext()));
                }
                return false;
            }
        });
        mRlPortrait.setOnClickListener(this);
        mLlPerfectUserInfo.setOnClickListener(this);
        mNameTextView.setOnClickListener(this);
        tvZhiyaId.setOnClickListener(this);
        mSettingsTextView.setOnClickListener(this);
        mMyVoiceTagLatout.setOnClickListener(this);
        mUserCenterFansLayout.setOnClickListener(this);
        mMyVoice.setOnClickListener(this);
        mIvNewRecordTip.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every branch is gated by ButtonUtils.isFastDoubleClick(-1, 500). A tap is ignored
        // whenever that returns true.
        int i = view.getId();
        if (i == R.id.rlPortrait) {
            if (!ButtonUtils.isFastDoubleClick(-1, 500)) {
                NavActivityUtils.startMyInfoActivity(getContext());
            }
        } else if (i == R.id.perfect_user_info) {
            if (!ButtonUtils.isFastDoubleClick(-1, 500)) {
                NavActivityUtils.startMyInfoActivity(getContext());
            }
        } else if (i == R.id.user_center_name) {
            if (!ButtonUtils.isFastDoubleClick(-1, 500)) {
                NavActivityUtils.startMyInfoActivity(getContext());
            }
        } else if (i == R.id.tvZhiyaId) {
            if (!ButtonUtils.isFastDoubleClick(-1, 500)) {
                NavActivityUtils.startMyInfoActivity(getContext());
            }
        } else if (i == R.id.user_center_settings) {
            if (!ButtonUtils.isFastDoubleClick(-1, 500)) {
                NavActivityUtils.startSettingsActivity(getContext());
            }
        } else if (i == R.id.ll_my_voice_tag) {
            if (!ButtonUtils.isFastDoubleClick(-1, 500)) {
                // Only asks the presenter to toggle. The icon changes later through startPlayVoice
                // or stopPlayVoice.
                mUserCenterPresenter.playOrPause();
            }
        } else if (i == R.id.user_center_fans_layout) {
            if (!ButtonUtils.isFastDoubleClick(-1, 500)) {
                UmsAgentUtil.onEvent("EVENT_PUBLIC_FRIENDLIST_BUTTON_CLICK");
                NavActivityUtils.startMyFriendActivity(getContext());
            }
        } else if (i == R.id.user_center_my_voice) {
            if (!ButtonUtils.isFastDoubleClick(-1, 500)) {
                // Reads the flag stored by renderVoiceCardView. It defaults to false, so before
                // any card arrives this opens the voice bottle screen.
                Boolean isNewRecord = ZySessionDbHelper.getSession().getValue(16, false);
                if (isNewRecord) {
                    Intent intent = ModuleServiceUtil.RecordService.module.getVoiceIdnetifyResultActivityIntent(getActivity());
                    startActivity(intent);
                } else {
                    NavActivityUtils.startMyVoiceBottleActivity(getContext());
                }
            }
        } else if (i == R.id.iv_new_record_tip) {
            if (!ButtonUtils.isFastDoubleClick(-1, 500)) {
                // Dismisses the tip at once and clears the in-step login record flag before
                // opening the identification card screen with false.
                mIvNewRecordTip.setVisibility(View.GONE);
                SharedPreferencesCommonUtils.setInStepLoginRecord(false);
                NavActivityUtils.startVoiceIdentificationCardActivity(getActivity(), false);
            }
        }
    }
}
