package com.dorvinia.squeak.live.router.service;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.bean.PartySeatStatusBean;
import com.dorvinia.squeak.common.base.router.provider.live.ILiveModuleService;
import com.dorvinia.squeak.live.MyEventBusIndex;
import com.dorvinia.squeak.live.common.cdn.LiveHttpDnsManager;
import com.dorvinia.squeak.live.gift.presenters.AnimEffectPaksPresenter;
import com.dorvinia.squeak.live.party.fragment.PartyListFragment;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Map;

/**
 * The live module's router service, registered by LiveAppLike. It hands out what this module holds: the party
 * list page, its EventBus index, the gift effect packs request and the live HTTP DNS request. The voice call,
 * match, meet, mini party and game features it also names have no classes in this module, so those calls find
 * nothing running: the checks answer false, the ids 0, the texts null, the fragments and scenes null, and the
 * actions do nothing.
 */
public class LiveModuleServiceImp implements ILiveModuleService {
    /** The route name of the live module's party list page, used as its Weex package. */
    private static final String PARTY_LIST_WEEX_PACKAGE = "partyList";

    private final AnimEffectPaksPresenter animEffectPaksPresenter = new AnimEffectPaksPresenter();

    @Override
    public SubscriberInfoIndex getEventBusIndex() {
        return new MyEventBusIndex();
    }

    @Override
    public void sendAnimEffectPaksScene() {
        // The model drops calls that come within five minutes of the last one.
        animEffectPaksPresenter.sendAnimEffectPaksScene();
    }

    @Override
    public void initCallManager() {
    }

    @Override
    public void loadBgMusic() {
    }

    @Override
    public void clickMoveHideFloatWindow() {
    }

    @Override
    public int GetVoiceStatus() {
        return 0;
    }

    @Override
    public void voiceCallInvite(long userId) {
    }

    @Override
    public Fragment getPicksFragment() {
        return null;
    }

    @Override
    public Fragment getMatchFragment() {
        return null;
    }

    /**
     * Each call builds a new fragment.
     */
    @Override
    public Fragment getPartyListFragment() {
        return PartyListFragment.newInstance(PARTY_LIST_WEEX_PACKAGE, null);
    }

    @Override
    public Fragment getMeetFragment() {
        return null;
    }

    @Override
    public void setDebugVoiceSDK(int debug) {
    }

    @Override
    public void getMyLiveStatus(BaseActivity activity) {
    }

    @Override
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseSharePartyToZYUser> requestSharePartyToZYUser(long userId, long zyUserId) {
        return null;
    }

    @Override
    public void closeMiniParty() {
    }

    @Override
    public void closeMiniPartyFlowView() {
    }

    @Override
    public void shareParty(BaseActivity activity, long partyId) {
    }

    @Override
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseGetTeenSetting> sendGetTeenSettingScene() {
        return null;
    }

    @Override
    public void resumePartyTask(Context context) {
    }

    @Override
    public boolean isPartyTaskActive() {
        return false;
    }

    @Override
    public void handleYouteMode(Context context, int youtubeModel) {
    }

    @Override
    public void onPartySeatStatusChange(BaseActivity activity, Map<Long, PartySeatStatusBean> groupMembers) {
    }

    @Override
    public boolean isPartyRoomContext(@Nullable BaseActivity context) {
        return false;
    }

    @Override
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseGetMyPartys> sendMyPartyScene() {
        return null;
    }

    @Override
    public Intent getTestActivityIntent(Context context) {
        return null;
    }

    @Override
    public void requestLiveHttpDns() {
        LiveHttpDnsManager.getInstance().requestLiveHttpDns();
    }

    @Override
    public void closeWechatWebpage(BaseActivity activity) {
    }

    @Override
    public void handUpCall(boolean isFrontFace) {
    }

    @Override
    public void onMic(BaseActivity activity) {
    }

    @Override
    public String getPartyUserInfo(@Nullable BaseActivity activity, long partyId) {
        return null;
    }

    @Override
    public String getPartyInfo(BaseActivity activity) {
        return null;
    }

    @Override
    public void quitGame(BaseActivity activity) {
    }

    @Override
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseQueryUserInPartyByUsers> sendITRequestGetCurrentPartyByUsersScene(List<Long> toUserList, int userPrivacy) {
        return null;
    }

    @Override
    public boolean isInPartyRoom() {
        return false;
    }

    @Override
    public boolean isLiveInActivityStack() {
        return false;
    }

    @Override
    public boolean isMeetMiniActive() {
        return false;
    }

    @Override
    public boolean isMatchInActivityStack() {
        return false;
    }

    @Override
    public boolean isMiniOnSeat() {
        return false;
    }

    @Override
    public boolean isMiniPartyActive() {
        return false;
    }

    @Override
    public boolean isParingMeetRoom() {
        return false;
    }

    @Override
    public void clearCountDownInfo() {
    }

    @Override
    public void continuePendingInviteIfNeed() {
    }

    @Override
    public void cancelPairMeetRoom() {
    }

    @Override
    public String getPartyTag() {
        return null;
    }

    @Override
    public String getFeedbackParam() {
        return null;
    }

    @Override
    public long getMiniPartyId() {
        return 0;
    }
}
