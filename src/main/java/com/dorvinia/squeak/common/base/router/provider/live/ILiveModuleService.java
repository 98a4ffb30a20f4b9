/*
 * Declares the IBaseService contract for party, live, call and match features that other modules
 * reach. It supplies an EventBus index and Fragments for the picks, match, party list and meet
 * screens. It also covers SceneHelper requests typed to party protobuf responses, mini party and
 * float window control, and many boolean state queries. Calls that act on the current screen take
 * a BaseActivity. SceneHelper methods return the request helper rather than a result, so the
 * response is read from that helper.
 */
package com.dorvinia.squeak.common.base.router.provider.live;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.bean.PartySeatStatusBean;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface ILiveModuleService extends IBaseService {

    SubscriberInfoIndex getEventBusIndex();

    void sendAnimEffectPaksScene();

    void initCallManager();

    void loadBgMusic();


    void clickMoveHideFloatWindow();

    /**
     * Spelled with a capital initial, unlike the other methods, and callers must use it as
     * spelled.
     */
    int GetVoiceStatus();

    void voiceCallInvite(long userId);

    Fragment getPicksFragment();

    Fragment getMatchFragment();

    Fragment getPartyListFragment();

    Fragment getMeetFragment();


    void setDebugVoiceSDK(int debug);
    void getMyLiveStatus(BaseActivity activity);

    /**
     * Takes both a userId and a zyUserId as separate long values.
     */
    SceneHelper<ZYPartyBusinessPtlbuf.ResponseSharePartyToZYUser> requestSharePartyToZYUser(long userId, long zyUserId);

    void closeMiniParty();

    void closeMiniPartyFlowView();

    void shareParty(BaseActivity activity, long partyId);

    SceneHelper<ZYPartyBusinessPtlbuf.ResponseGetTeenSetting> sendGetTeenSettingScene();

    void resumePartyTask(Context context);

    boolean isPartyTaskActive();




    void handleYouteMode(Context context, int youtubeModel);


    void onPartySeatStatusChange(BaseActivity activity, Map<Long, PartySeatStatusBean> groupMembers);

    boolean isPartyRoomContext(@Nullable BaseActivity context);

    SceneHelper<ZYPartyBusinessPtlbuf.ResponseGetMyPartys> sendMyPartyScene();

    Intent getTestActivityIntent(Context context);

    void requestLiveHttpDns();

    void closeWechatWebpage(BaseActivity activity);

    void handUpCall(boolean isFrontFace);

    void onMic(BaseActivity activity);

    /**
     * activity may be null here, while getPartyInfo below takes an unannotated BaseActivity.
     */
    String getPartyUserInfo(@Nullable BaseActivity activity, long partyId);

    String getPartyInfo(BaseActivity activity);

    void quitGame(BaseActivity activity);

    /**
     * Sends the whole list of user ids in one request, together with the int userPrivacy value.
     */
    SceneHelper<ZYPartyBusinessPtlbuf.ResponseQueryUserInPartyByUsers> sendITRequestGetCurrentPartyByUsersScene(List<Long> toUserList, int userPrivacy);

    boolean isInPartyRoom();

    boolean isLiveInActivityStack();
    boolean isMeetMiniActive();
    boolean isMatchInActivityStack();
    boolean isMiniOnSeat();

    boolean isMiniPartyActive();


    boolean isParingMeetRoom();
    void clearCountDownInfo();

    void continuePendingInviteIfNeed();

    void cancelPairMeetRoom();

    String getPartyTag();

    String getFeedbackParam();

    /**
     * Returns a primitive long, so "no mini party" cannot be null and must be signalled by a value
     * the implementation chooses.
     */
    long getMiniPartyId();


}
