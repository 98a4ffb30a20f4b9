/*
 * Shows one party member's profile in a bottom sheet: avatar, name, signature, id number, voice
 * tag and an add-friend button. showUserInfoDialog stores the user, party and root component, then
 * shows the fragment. onCreateDialog builds the views and creates a PartyUserInfoPresenter that
 * requests the profile and the relationship. The presenter answers through the onShow… callbacks.
 * Tapping the voice tag asks the presenter to play or stop the clip, and the start/stop callbacks
 * pause and resume the live engine around it. Dismissing stops any clip still playing, and destroy
 * releases the presenter.
 */
package com.dorvinia.squeak.live.party.components;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.utils.ButtonUtils;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.liveplayer.LivePlayerHelper;
import com.dorvinia.squeak.live.party.presenters.PartyUserInfoPresenter;

public class PartyUserInfoComponent extends BottomSheetDialogFragment implements IPartyUserInfoComponent.IView, View.OnClickListener {
    /**
     * Created lazily in onCreateDialog and set to null on destroy, so click handlers and callbacks
     * may find it absent.
     */
    private IPartyUserInfoComponent.IPresenter mPartyUserInfoPresenter;
    private long mUserId;
    private long mPartyId;
    private ImageView ivHeader;
    private TextView tvName;
    private TextView tvInfo;
    private LinearLayout llMyVoiceTag;
    private TextView tvCountId;
    private LinearLayout llAddFriend;
    private BottomSheetBehavior mBehavior;
    private IPartyProcessComponent.IView mRootComponent;
    /**
     * Filled by onShowUserInfo; while null or empty, tapping the voice tag does nothing.
     */
    private String mTrackUrl;
    private TextView tvVoiceTone;
    private IconFontTextView iftPlay;

    public static PartyUserInfoComponent newInstance() {
        return new PartyUserInfoComponent();
    }

    @Override
    public void showUserInfoDialog(FragmentActivity activity, IPartyProcessComponent.IView rootComponent, long userId, long partyId) {
        // A repeat call inside ButtonUtils' 256 window returns before any field changes, so the
        // previous user and party stay in place.
        if (ButtonUtils.isFastDoubleClick(256)) {
            return;
        }
        // These must be set before show(), because onCreateDialog reads mUserId and mPartyId when
        // it builds the dialog and issues the requests.
        mUserId = userId;
        mPartyId = partyId;
        mRootComponent = rootComponent;
        // When the fragment is already added, only the fields change: onCreateDialog does not run
        // again, so no new profile request is made.
        if (!isAdded()) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            show(fragmentManager, "PartyUserInfoComponent");
            // The show is reported to VdsAgent only when its isRightClass check matches this class
            // and method signature.
            if (VdsAgent.isRightClass("com/dorvinia/squeak/live/party/components/PartyUserInfoComponent", "show",
                    "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                    "android/support/v4/app/DialogFragment")) {
                VdsAgent.showDialogFragment((DialogFragment) this, fragmentManager, "PartyUserInfoComponent");
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.layout_party_user_info, null);
        dialog.setContentView(view);
        // design_bottom_sheet is the material library's sheet container; clearing its background
        // lets the inflated layout's own background show.
        View deisgnView = dialog.findViewById(R.id.design_bottom_sheet);
        if (deisgnView != null && getContext() != null) {
            deisgnView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // After setContentView the inflated view sits inside the sheet container, so its parent
        // carries the BottomSheetBehavior that onStart expands.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        ivHeader = view.findViewById(R.id.ivHeader);
        tvName = view.findViewById(R.id.tvName);
        tvInfo = view.findViewById(R.id.tvInfo);
        llMyVoiceTag = view.findViewById(R.id.llMyVoiceTag);
        tvVoiceTone = view.findViewById(R.id.tvVoiceTone);
        iftPlay = view.findViewById(R.id.iftPlay);
        tvCountId = view.findViewById(R.id.tvCountId);
        llAddFriend = view.findViewById(R.id.llAddFriend);
        // Hidden until onShowRelations confirms the shown user is neither the session user nor
        // already a friend.
        llAddFriend.setVisibility(View.GONE);
        llAddFriend.setOnClickListener(this);
        llMyVoiceTag.setOnClickListener(this);
        if (mPartyUserInfoPresenter == null) {
            // The presenter keeps the party id set at this point; a later showUserInfoDialog call
            // on an added fragment does not replace it.
            mPartyUserInfoPresenter = new PartyUserInfoPresenter(mPartyId, this);
        }
        // A user id of 0 or less skips both requests, so the sheet keeps its layout defaults.
        if (mUserId > 0) {
            mPartyUserInfoPresenter.requestUserInfo(mUserId);
            mPartyUserInfoPresenter.requestUsersRelations(mUserId);
        }
        return dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.llAddFriend) {
            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_INFOPOPUP_ADD_CLICK");
            mPartyUserInfoPresenter.requestAddFriend(mUserId);
        } else if (id == R.id.llMyVoiceTag) {
            // The presenter decides whether this starts or stops the clip and reports back through
            // onStartPlayVoice, onStopPlayVoice or onPlayVoiceHandleFail.
            if (mPartyUserInfoPresenter != null && !TextUtils.isEmpty(mTrackUrl)) {
                mPartyUserInfoPresenter.playVoiceHandle();
            }
        }
    }

    /**
     * 设置播放/暂停图标
     */
    private void setPlayVoiceIcon(boolean isPlaying) {
        if (isPlaying) {
            iftPlay.setText(ResUtil.getString(R.string.ic_pause_voice_tag));
        } else {
            iftPlay.setText(ResUtil.getString(R.string.ic_play_voice_tag));
        }
    }

    @Override
    public void onStartPlayVoice() {
        setPlayVoiceIcon(true);
        // The live stream is paused for the length of the clip; onStopPlayVoice resumes it.
        LivePlayerHelper.getInstance().getLiveEngine().pausePlay();
    }

    @Override
    public void onStopPlayVoice() {
        setPlayVoiceIcon(false);
        LivePlayerHelper.getInstance().getLiveEngine().resumePlay();
    }

    @Override
    public void onPlayVoiceHandleFail(String failInfo) {
        mRootComponent.showToast(failInfo);
    }

    @Override
    public void onShowUserInfo(String portrait, String name, String signature, String voiceTagInfo, String vsCode, String trackUrl) {
        if (!TextUtils.isNullOrEmpty(portrait)) {
            // Asks for a 600x600 thumbnail drawn as a circle; a null or empty portrait leaves the
            // header image unchanged.
            LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(portrait, 600, 600), ivHeader, ImageOptionsModel.mCircleImageOptions);
        }
        tvName.setText(name);
        tvInfo.setText(signature);
        tvCountId.setText("吱呀号：" + vsCode);
        // Empty voice tag info keeps whatever tone text the view already has.
        if (!TextUtils.isNullOrEmpty(voiceTagInfo)) {
            tvVoiceTone.setText(voiceTagInfo);
        }
        // Stored even when empty, which then keeps the voice tag click inert.
        mTrackUrl = trackUrl;
    }

    @Override
    public void onShowToast(String info) {
        if (mRootComponent != null) {
            mRootComponent.showToast(info);
        }
    }

    @Override
    public void onShowRelations(boolean isFriend) {
        // Three cases: viewing your own profile hides the button; a non-friend shows it; an
        // existing friend leaves it as set in onCreateDialog (hidden).
        if (ZySessionDbHelper.getSession() != null && mUserId == ZySessionDbHelper.getSession().getSessionUid()) {
            llAddFriend.setVisibility(View.GONE);
        } else if (!isFriend) {
            llAddFriend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAddFriendSuccess() {
        llAddFriend.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBehavior != null) {
            // Opens the sheet fully each time the fragment starts, instead of at its peek height.
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return mPartyUserInfoPresenter;
    }

    @Override
    public void onLifeCycleDestroy() {
        // Same release as onDestroy; clearing the field makes a second release a no-op.
        if (mPartyUserInfoPresenter != null) {
            mPartyUserInfoPresenter.onDestroy();
            mPartyUserInfoPresenter = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops only a clip that ZYVoicePlayer reports as playing; calling onStopPlayVoice then
        // restores the play icon and resumes the live engine.
        if (ZYVoicePlayer.getInstance().isPlaying()) {
            ZYVoicePlayer.getInstance().stopPlay();
            onStopPlayVoice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPartyUserInfoPresenter != null) {
            mPartyUserInfoPresenter.onDestroy();
            mPartyUserInfoPresenter = null;
        }
    }
}
