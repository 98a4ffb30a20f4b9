/*
 * Keeps three flags about the session user in the party: on a seat, waiting for a seat, mic open.
 * They are seeded from the party's in-memory cache at construction and then updated by EventBus
 * events. Other methods send scene requests for a target user's card details, the like relation
 * and adding a friend, and report results through the callback. The target's voice track URL comes
 * from the card response. playVoiceHandle toggles playback of it, but refuses while the session
 * user is waiting or on a seat. The constructor registers with EventBus, so onDestroy must be
 * called to unregister.
 */
package com.dorvinia.squeak.live.party.models.model;

import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.event.VoicePlayerStateChangedEvent;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.live.party.components.IPartyUserInfoComponent;
import com.dorvinia.squeak.live.party.event.ChangeRelationEvent;
import com.dorvinia.squeak.live.party.event.PartyGuestOperationSuccessEvent;
import com.dorvinia.squeak.live.party.event.PartySeatInfoEvent;
import com.dorvinia.squeak.live.party.event.PartyWaitingUsersEvent;
import com.dorvinia.squeak.live.party.helpers.SeatInfoHelper;
import com.dorvinia.squeak.live.party.helpers.WaitingSeatHelper;
import com.dorvinia.squeak.live.party.models.PartyDataRepository;
import com.dorvinia.squeak.live.party.models.PartyInMemoryCache;
import com.dorvinia.squeak.live.party.models.bean.PartyFunWaitingUsers;
import com.dorvinia.squeak.live.party.models.bean.SeatInfo;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartyUserInfoModel implements IPartyUserInfoComponent.IModel {

    /**
     * Relation flag values compared in handleGetLikeUsersRelationsSucceed against
     * usersRelation.getRelationFlag().
     */
    public static final int A_NO_LINK_B = 0;
    public static final int A_LIKE_B = 1;
    public static final int B_LIKE_A = 2;
    public static final int A_LINK_B = 3;

    private ICallback mICallback;
    /**
     * Track URL from the last successful user-message response. playVoiceHandle plays it, and
     * onEventVoicePlayerStateChanged compares it with the event URL; it stays null until a card
     * has loaded.
     */
    private String mPlayUrl;
    private boolean mIsOnSeat = false;
    private boolean mIsWaiting = false;
    private boolean mIsOpenMic = false;

    /**
     * Operation codes matched against PartyGuestOperationSuccessEvent.getOperation(); any other
     * value leaves the flags unchanged.
     */
    private static final int OPERATION_WAIT_SEAT = 1;
    private static final int OPERATION_CANCEL_WAIT = 2;
    private static final int OPERATION_LEAVE_SEAT = 3;
    private static final int OPERATION_CLOSE_MIC = 4;
    private static final int OPERATION_OPEN_MIC = 5;

    public PartyUserInfoModel(long liveId, ICallback callback) {
        mICallback = callback;
        // Cached data is fed through the same handlers the events use. Seat info runs first and
        // clears mIsWaiting when the user is seated. The waiting-list handler then sets mIsWaiting
        // from the list, so the waiting list has the last word at startup.
        PartyInMemoryCache inMemoryCache = PartyDataRepository.getInstance().getCache(liveId);
        SeatInfo seatInfo = inMemoryCache.getSeatInfo();
        this.onEventPartySeatInfo(new PartySeatInfoEvent(seatInfo));
        PartyFunWaitingUsers waitingUsers = inMemoryCache.getPartyFunWaitingUsers();
        this.onEventWaitingUsers(new PartyWaitingUsersEvent(waitingUsers));
        // EventBus throws if the same subscriber registers twice, hence the check. Registering
        // after seeding means no event handler runs during construction.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        // Without unregistering, the default EventBus keeps a reference to this model and keeps
        // delivering events to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setLifeCycleDestroy(boolean destroy) {
    }

    @Override
    public void requestUserInfo(long targetId) {
        // The result goes to createUserMessagedObs. No scheduler is set here, unlike the seat
        // model.
        ModuleServiceUtil.IMService.scene.sendITRequestUserMessageListScene(targetId)
                .asObservable()
                .subscribe(createUserMessagedObs());
    }

    private SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseUserMessage>> createUserMessagedObs() {
        return new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseUserMessage>>() {

            @Override
            public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseUserMessage> response) {
                Ln.d("createUserVoiceCardObs onSucceed");
                if (response != null && response.getResp() != null) {
                    ZYIMBusinessPtlbuf.ResponseUserMessage postcard = response.getResp();
                    // The callback is used only when rcode is 0 and a user is present; any other
                    // response is dropped silently.
                    if (postcard.getRcode() == 0 && postcard.getUser() != null) {
                        if (mICallback != null) {
                            ZYComuserModelPtlbuf.user user = postcard.getUser();
                            // Gender 1 gets the first label; any other value, including unset,
                            // gets the second.
                            String sex = user.getGender() == 1 ? "男" : "女";
                            String ageStr;
                            // Age 0 is treated as unknown. The summary is the gender label, then
                            // the age part, then the constellation part, each of the last two
                            // prefixed with a comma and falling back to the same unknown label.
                            if (user.getAge() != 0) {
                                ageStr = "，" + user.getAge() + "岁";
                            } else {
                                ageStr = "，未知";
                            }
                            String constellation;
                            if (user.hasConstellation()) {
                                constellation = "，" + user.getConstellation();
                            } else {
                                constellation = "，未知";
                            }
                            String age = sex + ageStr + constellation;
                            // Saved before the callback so a play request right after the card is
                            // shown uses this track; it may be empty, which playVoiceHandle skips.
                            mPlayUrl = postcard.getTrackUrl();
                            mICallback.onShowUserInfo(user.getCardImage(), user.getNickname(), age, postcard.getTone(), user.getBand(), postcard.getTrackUrl());
                        }
                    }
                }
            }

        };
    }

    @Override
    public void requestUsersRelations(long userId) {
        // Only one id is sent, so the handler reads just the first relation in the reply.
        List<Long> userIds = new ArrayList<>();
        userIds.add(userId);
        ModuleServiceUtil.UserService.scene.sendITLikeUsersRelationsScene(userIds)
                .asObservable()
                .subscribe(createLikeUsersRelationsObs());
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations>> createLikeUsersRelationsObs() {
        return new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> result) {
                handleGetLikeUsersRelationsSucceed(result.getResp());
            }
        };
    }

    /**
     * Responses without an rcode are ignored. With rcode 0, a checked relation flag of 0 or 2
     * shows no relation, 1 or 3 shows one, and any other value makes no call. Any non-zero rcode
     * shows no relation.
     */
    final void handleGetLikeUsersRelationsSucceed(ZYUserBusinessPtlbuf.ResponseLikeUsersRelations pbResp){
        if (pbResp.hasRcode()) {
            switch (pbResp.getRcode()) {
                case 0:
                    if (pbResp.getUsersRelationsList() != null && pbResp.getUsersRelationsList().size() > 0) {
                        ZYComuserModelPtlbuf.usersRelation usersRelation = pbResp.getUsersRelationsList().get(0);
                        long checkResult = usersRelation.getRelationFlag();
                        if (usersRelation.hasCheckFlag()) {
                            if ((usersRelation.getCheckFlag() & checkResult) >= 0L && mICallback != null) {
                                if (checkResult == PartyUserInfoModel.A_NO_LINK_B || checkResult == PartyUserInfoModel.B_LIKE_A) {
                                    mICallback.onShowRelations(false);
                                } else if (checkResult == PartyUserInfoModel.A_LINK_B) {
                                    mICallback.onShowRelations(true);
                                } else if (checkResult == PartyUserInfoModel.A_LIKE_B) {
                                    mICallback.onShowRelations(true);
                                }
                            }
                        }
                    }
                    break;
                default:
                    mICallback.onShowRelations(false);
                    break;
            }
        }
    }

    @Override
    public void requestAddFriend(long friendId) {
        // Ids of zero or below send nothing and produce no callback.
        if (friendId > 0) {
            ModuleServiceUtil.UserService.scene.sendITAddFriendScene(friendId)
                    .asObservable()
                    .subscribe(createAddFriendObs(friendId));
        }
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend>> createAddFriendObs(long friendId) {
        return new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend> result) {
                handleAddFriendSucceed(result.getResp(),friendId);
            }
        };
    }

    /**
     * Only rcode 0 is acted on. The relation-change event is posted even when the callback is
     * null, so other subscribers still learn of the new friend.
     */
    final void handleAddFriendSucceed(ZYUserBusinessPtlbuf.ResponseAddFriend pbResp, long friendId){
        if (pbResp.hasRcode()) {
            switch (pbResp.getRcode()) {
                case 0:
                    if (mICallback != null) {
                        mICallback.onAddFriendSuccess();
                        mICallback.onShowToast("已添加为好友");
                    }
                    EventBus.getDefault().post(new ChangeRelationEvent(friendId));
                    break;
            }
        }
    }

    @Override
    public void playVoiceHandle() {
        if (mICallback != null) {
            if (mIsWaiting) {
                mICallback.onPlayVoiceHandleFail("你正在排麦不能收听声鉴卡哦");
            } else if (mIsOnSeat) {
                mICallback.onPlayVoiceHandleFail("你正在麦上不能收听声鉴卡哦");
            } else {
                if (!TextUtils.isNullOrEmpty(mPlayUrl)) {
                    if (ZYVoicePlayer.getInstance().isPlaying()) {
                        ZYVoicePlayer.getInstance().stopPlay();
                        mICallback.onStopPlayVoice();
                        UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_INFOPOPUP_PAUSE_CLICK");
                    } else {
                        ZYVoicePlayer.getInstance().playUrl(mPlayUrl, false);
                        mICallback.onStartPlayVoice();
                        UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_INFOPOPUP_PLAY_CLICK");
                    }
                }
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPartyGuestOperationSuccess(PartyGuestOperationSuccessEvent operationSuccessEvent) {
        if (operationSuccessEvent != null){
            int operation = operationSuccessEvent.getOperation();
            if (operation == OPERATION_OPEN_MIC){
                mIsOpenMic = true;
            } else if (operation == OPERATION_CLOSE_MIC){
                mIsOpenMic = false;
            } else if (operation == OPERATION_LEAVE_SEAT){
                mIsOnSeat = false;
                mIsWaiting = false;
            } else if (operation == OPERATION_WAIT_SEAT){
                mIsWaiting = true;
            } else if (operation == OPERATION_CANCEL_WAIT){
                mIsWaiting = false;
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPartySeatInfo(PartySeatInfoEvent seatInfoEvent) {
        if (seatInfoEvent != null && seatInfoEvent.data != null) {
            // Both flags are recomputed for the current session uid from the full seat list,
            // overwriting whatever operation events set earlier.
            mIsOnSeat = SeatInfoHelper.isUserOnSeat(ZySessionDbHelper.getSession().getSessionUid(), seatInfoEvent.data);
            mIsOpenMic = SeatInfoHelper.isOpenMicOnSeat(ZySessionDbHelper.getSession().getSessionUid(), seatInfoEvent.data);
            // A seated user cannot also be waiting, so waiting is cleared here, but it is not set
            // when the user is off the seat.
            if(mIsOnSeat){
                mIsWaiting = false;
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWaitingUsers(PartyWaitingUsersEvent waitingUsersEvent) {
        if (waitingUsersEvent != null && waitingUsersEvent.data != null) {
            // Replaces mIsWaiting from the full waiting list for the session uid.
            mIsWaiting = WaitingSeatHelper.isUserOnWaiting(ZySessionDbHelper.getSession().getSessionUid(), waitingUsersEvent.data);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVoicePlayerStateChanged(VoicePlayerStateChangedEvent event) {
        if (mICallback != null) {
            // For status 3, if both URLs are non-empty, onStartPlayVoice fires only when they
            // match; a different non-empty URL triggers nothing. If either URL is empty,
            // onStopPlayVoice fires. Status 4 always fires onStopPlayVoice, and other statuses are
            // ignored.
            switch (event.getStatus()) {
                case 3:
                    if (!TextUtils.isNullOrEmpty(event.getUrl()) && !TextUtils.isNullOrEmpty(mPlayUrl)) {
                        if (event.getUrl().contentEquals(mPlayUrl)) {
                            mICallback.onStartPlayVoice();
                        }
                    } else {
                        mICallback.onStopPlayVoice();
                    }
                    break;
                case 4:
                    mICallback.onStopPlayVoice();
                    break;
                default:
                    break;
            }
        }
    }

}
