/*
 * Keeps a party room's ordinary seats and host seat in step with the server, the live call channel
 * and the speaking indicators, and pushes each change to the view. A repeating task calls
 * requestSeatInfoPolling, and the model answers through onResponseSeatInfoPolling. That reply
 * rebuilds the seats, caches and posts the seat info, records call uids, asks for missing user
 * info and then decides whether the current user joins, refreshes or leaves the call channel.
 * Speaking state is set either by seat index in renderSpeakWave or by call uid in the volume
 * callback installed on join. Event bus handlers deal with user info, gift effects, token expiry
 * and call end. The constructor registers the event bus and network listener, and onDestroy undoes
 * both.
 */
package com.dorvinia.squeak.live.party.presenters;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange;
import com.dorvinia.lizhifm.liveutilities.AudioSpeakerInfo;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.live.common.manager.PartyUserInfoManager;
import com.dorvinia.squeak.live.gift.manager.PartyGiftEffectManager;
import com.dorvinia.squeak.live.gift.models.bean.PartyGiftEffect;
import com.dorvinia.squeak.live.gift.models.bean.SeatLiveGiftEffectsEvent;
import com.dorvinia.squeak.live.gift.models.bean.TokenWillExpireEvent;
import com.dorvinia.squeak.live.liveplayer.LivePlayerHelper;
import com.dorvinia.squeak.live.party.components.IPartySeatsComponent;
import com.dorvinia.squeak.live.party.event.EndCallingEvent;
import com.dorvinia.squeak.live.party.event.PartyGuestOperationSuccessEvent;
import com.dorvinia.squeak.live.party.event.PartyListUserInfosEvent;
import com.dorvinia.squeak.live.party.event.PartySeatInfoEvent;
import com.dorvinia.squeak.live.party.helpers.PartySeatUserInfoUtil;
import com.dorvinia.squeak.live.party.manager.LivePartyJoinCallManager;
import com.dorvinia.squeak.live.party.manager.LiveRepeatedTaskManager;
import com.dorvinia.squeak.live.party.manager.PartyModeManager;
import com.dorvinia.squeak.live.party.models.PartyDataRepository;
import com.dorvinia.squeak.live.party.models.bean.CallChannel;
import com.dorvinia.squeak.live.party.models.bean.PartySeat;
import com.dorvinia.squeak.live.party.models.bean.PartySpeakerInfo;
import com.dorvinia.squeak.live.party.models.bean.SeatInfo;
import com.dorvinia.squeak.live.party.models.model.PartySeatsModel;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter and as the model's callback. The model is built with this instance, so
 * its poll and token replies come back here. The seat fields below are shared by the poll handler,
 * the event handlers and the volume callback.
 */
public class PartySeatsPresenter implements IPartySeatsComponent.IPresenter, IPartySeatsComponent.IModel.ICallback {

    private IPartySeatsComponent.IView iView;
    private IPartySeatsComponent.IModel iModel;
    private PartySeatInfoEvent mPartySeatInfoEvent;
    /**
     * Interval given to the polling task on every startRequestSeatInfoPolling. It overrides any
     * interval the server sent earlier, until the next response that carries one.
     */
    private static final int DEFAULT_REQUEST_LIVE_DATA_DURATION = 20;
    private LiveRepeatedTaskManager.RepeatTask mRequestSeatInfoPollingTask;
    /**
     * Read only when the polling task is first created and not changed afterwards.
     */
    private long mRequestSeatInfoPollingInterval = DEFAULT_REQUEST_LIVE_DATA_DURATION;
    /**
     * Replaced by a new list on each successful poll that contains seats. The volume callback,
     * gift effects and user info handlers change the elements in place.
     */
    private List<PartySeat> mPartySeats = new ArrayList<>();
    /**
     * Stays null until a poll response with a host seat arrives while a view is attached.
     */
    private PartySeat mHostSeats;
    private long mPartyId;
    /**
     * mPerformanceId and mTimestamp are sent back with each poll request. Each keeps the value
     * from the last response that carried it.
     */
    private String mPerformanceId;
    private long mTimestamp;
    /**
     * Maps a call-engine unique id to a user id so volume reports can be matched to seats. Entries
     * are added or overwritten on each poll and never removed.
     */
    private Map<Integer, Long> uidToUserId = new HashMap<>();
    private NetWorkChangeListener mNetStateListener;


    /**
     * Registration happens at once, so a presenter that is never destroyed stays subscribed to the
     * bus and the network service.
     */
    public PartySeatsPresenter(IPartySeatsComponent.IView iView) {
        this.iView = iView;
        iModel = new PartySeatsModel(this);
        EventBus.getDefault().register(this);
        addNetWorkChangeEvent();
    }

    @Override
    public PartySeatInfoEvent getPartySeatInfoEvent() {
        return mPartySeatInfoEvent;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void onStartLogic() {

    }

    @Override
    public void onStopLogic() {

    }

    /**
     * Each speaker entry is matched first against the host seat's index, then against the first
     * ordinary seat with the same seat number. Speaking sets state 1 and silence sets 0. Seats
     * that have no entry keep their earlier state. The view is redrawn once with flag true after
     * the loop, even for an empty list. A null list does nothing.
     */
    @Override
    public void renderSpeakWave(List<PartySpeakerInfo> partySpeakerInfos) {
        if (partySpeakerInfos != null) {
            for (int i = 0; i < partySpeakerInfos.size(); i++) {
                PartySpeakerInfo partySpeakerInfo = partySpeakerInfos.get(i);
                if (mHostSeats != null && partySpeakerInfo.getSeatIndex() == mHostSeats.getSeat()) {
                    if (partySpeakerInfo.isSpeaking()) {
                        mHostSeats.setSpeakState(1);
                    } else {
                        mHostSeats.setSpeakState(0);
                    }
                } else {
                    if (mPartySeats != null) {
                        for (int j = 0; j < mPartySeats.size(); j++) {
                            PartySeat partySeat = mPartySeats.get(j);
                            if (partySeat.getSeat() == partySpeakerInfo.getSeatIndex()) {
                                if (partySpeakerInfo.isSpeaking()) {
                                    partySeat.setSpeakState(1);
                                } else {
                                    partySeat.setSpeakState(0);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            if (iView != null) {
                iView.onHostSeat(mHostSeats, true);
                iView.onSeats(mPartySeats, true);
            }
        }
    }

    /**
     * Sets every seat, host included, to state 0 and redraws the view with flag true.
     */
    @Override
    public void cleanSpeakWave() {
        if (mHostSeats != null) {
            mHostSeats.setSpeakState(0);
        }
        if (mPartySeats != null) {
            for (int j = 0; j < mPartySeats.size(); j++) {
                PartySeat partySeat = mPartySeats.get(j);
                partySeat.setSpeakState(0);
            }
        }
        if (iView != null) {
            iView.onHostSeat(mHostSeats, true);
            iView.onSeats(mPartySeats, true);
        }
    }

    /**
     * True when the session user sits in an ordinary seat or in the host seat. Both lookups return
     * null when a session exists but its uid is 0.
     */
    @Override
    public boolean isOnMic() {
        PartySeat mySeatInfo = getMyPartySeat(mPartySeats);
        if (mySeatInfo == null) {
            mySeatInfo = currentLoginUserIsHost(mHostSeats);
        }
        return mySeatInfo != null;
    }

    /**
     * Checks only the host seat, so a user in an ordinary seat gives false.
     */
    @Override
    public boolean isHostess() {
        PartySeat mySeatInfo = currentLoginUserIsHost(mHostSeats);
        return mySeatInfo != null;
    }

    /**
     * Any prompt in the response is handled first. The rest runs only for rcode 0, and other codes
     * are only logged. A null response is ignored.
     */
    @Override
    public void onResponseSeatInfoPolling(ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling responseSeatInfoPolling) {
        if (responseSeatInfoPolling != null) {
            if (responseSeatInfoPolling.hasPrompt()) {
                PromptUtil.getInstance().parsePrompt(responseSeatInfoPolling.getPrompt());
            }
            if (responseSeatInfoPolling.getRcode() == 0) {
                // The seat info is stored in this party's repository cache and wrapped in the
                // event that getPartySeatInfoEvent returns.
                SeatInfo seatInfo = SeatInfo.covertFromProtocol(mPartyId, responseSeatInfoPolling);
                PartyDataRepository.getInstance().getCache(mPartyId).setSeatInfo(seatInfo);
                mPartySeatInfoEvent = new PartySeatInfoEvent(seatInfo);
                if (responseSeatInfoPolling.hasPerformanceId()) {
                    mPerformanceId = responseSeatInfoPolling.getPerformanceId();
                }
                // A server-supplied interval replaces the polling task's interval until
                // startRequestSeatInfoPolling resets it to the default. This step relies on the
                // task created by startRequestSeatInfoPolling.
                if (responseSeatInfoPolling.hasRequestInterval()) {
                    if (responseSeatInfoPolling != null) {
                        mRequestSeatInfoPollingTask.setInterval(responseSeatInfoPolling.getRequestInterval());
                    }
                }
                if (responseSeatInfoPolling.hasTimestamp()) {
                    mTimestamp = responseSeatInfoPolling.getTimestamp();
                }
                // Collects the host seat plus the ordinary seats, so that requestUsersInfo can
                // look for seats still without a user.
                List<PartySeat> allSeatUsers = new ArrayList<>();
                // The host seat is rebuilt only while a view is attached, otherwise the previous
                // host seat is kept. Cached user info is applied before the view is told.
                if (responseSeatInfoPolling.hasHostSeat() && iView != null) {
                    mHostSeats = PartySeat.covertFromProtocol(responseSeatInfoPolling.getHostSeat());
                    mHostSeats.setSeatUser(PartyUserInfoManager.getInstance().getLiveUser(mHostSeats.getUserId()));
                    allSeatUsers.add(mHostSeats);
                    iView.onHostSeat(mHostSeats, false);
                    // Only positive user ids are mapped, so a seat whose user id is 0 or negative
                    // adds no uid entry.
                    if (mHostSeats!=null&&mHostSeats.getUserId()>0){
                        uidToUserId.put(mHostSeats.getUniqueId(),mHostSeats.getUserId());
                    }
                }
                // Posted even when the response has no ordinary seats.
                EventBus.getDefault().post(mPartySeatInfoEvent);
                // With no seats in the response, mPartySeats keeps the previous list and the call
                // channel is not re-evaluated on this poll.
                if (responseSeatInfoPolling.getSeatsCount() > 0 && iView != null) {
                    List<PartySeat> partySeats = new ArrayList<>();
                    for (ZYPartyModelPtlbuf.PartySeat partySeat : responseSeatInfoPolling.getSeatsList()) {
                        partySeats.add(PartySeat.covertFromProtocol(partySeat));
                    }
                    mPartySeats = partySeats;
                    for (int i = 0; i < mPartySeats.size(); i++) {
                        PartySeat seat = mPartySeats.get(i);
                        // Cached user info is applied first, so requestUsersInfo only collects
                        // seats that are still missing a user.
                        seat.setSeatUser(PartyUserInfoManager.getInstance().getLiveUser(seat.getUserId()));
                        if (seat.getUserId()>0){
                            uidToUserId.put(seat.getUniqueId(),seat.getUserId());
                        }
                    }
                    allSeatUsers.addAll(mPartySeats);
                      requestUsersInfo(allSeatUsers);
                    iView.onSeats(mPartySeats, false);
                    // Runs after mPartySeats is current, because the join decision looks up the
                    // session user's seat in it.
                    joinAgora();
                }
            } else {
                Logz.d("responseSeatInfoPolling.getRcode()==" + responseSeatInfoPolling.getRcode());
            }
        }
    }

    /**
     * 加入音视频engine
     */
    private void joinAgora() {
        // Nothing happens unless the call channel info has both an app key and a channel id. With
        // no seat for the session user, the channel is left. State 3 with a valid call client
        // branches on the call manager. State 4 leaves the channel. Any other state leaves the
        // call untouched.
        if (PartyModeManager.getInstance().getCallChannelInfo() != null && !TextUtils.isEmpty(PartyModeManager.getInstance().getCallChannelInfo().getAppKey()) && !TextUtils.isEmpty(PartyModeManager.getInstance().getCallChannelInfo().getChannelId())) {
            PartySeat mySeatInfo = getMyPartySeat(mPartySeats);
            if (mySeatInfo == null) {
                mySeatInfo = currentLoginUserIsHost(mHostSeats);
            }
            if (mySeatInfo == null) {
                LivePartyJoinCallManager.getInstance().leaveLiveChannel();
            }else if (mySeatInfo.getState() == 3 && mySeatInfo.isValidCallClient()) {
                // A whatNow of 1 refreshes the channel token and 2 does nothing. With 3, the user
                // rejoins only when the unique id is positive and the token has changed. Any other
                // value joins when the unique id is positive.
                switch (LivePartyJoinCallManager.getInstance().whatNow()) {
                    case 1:
                        LivePartyJoinCallManager.getInstance().refreshChannelToken(mySeatInfo.getCallToken());
                        break;
                    case 2:
                        break;
                    case 3:
                        // Example: the channel was joined with token A and the poll now returns
                        // token B. The channel is left and joined again with B. If the token is
                        // still A, nothing changes.
                        if (mySeatInfo.getUniqueId() > 0 && !LivePartyJoinCallManager.getInstance().getCallToken().equals(mySeatInfo.getCallToken())) {
                            LivePartyJoinCallManager.getInstance().leaveLiveChannel();
                            joinedLiveChannel(mySeatInfo);
                        }
                        break;
                    default:
                        if (mySeatInfo.getUniqueId() > 0) {
                            joinedLiveChannel(mySeatInfo);
                        }
                        break;

                }
            } else if (mySeatInfo.getState() == 4) {
                LivePartyJoinCallManager.getInstance().leaveLiveChannel();
            }
        }
    }

    /**
     * 加入房间
     *
     * @param mySeatInfo
     */
    private void joinedLiveChannel(PartySeat mySeatInfo) {
        // Joins with the app key and channel id from the mode manager and the seat's token and
        // unique id. It then installs a talking listener, which replaces any listener set by an
        // earlier join.
        CallChannel callChannel = PartyModeManager.getInstance().getCallChannelInfo();
        LivePartyJoinCallManager.getInstance().joinedLiveChannel(callChannel.getAppKey(), mySeatInfo.getCallToken(), callChannel.getChannelId(), mySeatInfo.getUniqueId());
        LivePartyJoinCallManager.getInstance().setOnLinkerTalking(new LivePartyJoinCallManager.OnLinkerTalking() {
            @Override
            public void onAudioVolumeIndication(AudioSpeakerInfo[] audioVolumeInfos, int totalVolume) {
                Ln.d("audioVolumeInfos...audioVolumeInfos  = %s", audioVolumeInfos.length);
                Ln.d("audioVolumeInfos...audioVolumeInfos = %s", Thread.currentThread().getName());
                if (audioVolumeInfos != null) {
                    for (int i = 0; i < audioVolumeInfos.length; i++) {
                        AudioSpeakerInfo audioSpeakerInfo = audioVolumeInfos[i];
                        // Volume is scaled to 0..1 by dividing by 255, and anything above 0.18
                        // counts as speaking. Example: 64 gives about 0.25, so state 1, while 40
                        // gives about 0.157, so state 0.
                        double volume = 1.0 * audioSpeakerInfo.volume / 255.0;
                        // Uid 0 is matched by session id, first against the ordinary seats and
                        // then against the host seat.
                        if (audioSpeakerInfo.uid == 0) {
                            Ln.d("audioVolumeInfos.audioVolumeInfos[i].uid=0..表示自己 = %s", volume);
                            PartySeat mine = getMyPartySeat(mPartySeats);
                            if (mine == null) {
                                mine = currentLoginUserIsHost(mHostSeats);
                                if (mine != null) {
                                    if (volume > 0.18) {
                                        mine.setSpeakState(1);
                                    } else {
                                        mine.setSpeakState(0);
                                    }
                                }
                            } else {
                                if (volume > 0.18) {
                                    mine.setSpeakState(1);
                                } else {
                                    mine.setSpeakState(0);
                                }
                            }
                        } else {
                            Ln.d("audioVolumeInfos audioVolumeInfos[i].uid  %s", audioSpeakerInfo.uid);
                            // Integer keys in uidToUserId are call-engine unique ids, filled only
                            // from polled seats with a positive user id. A uid not yet polled
                            // yields null, and such an unknown speaker uid is skipped.
                            Long speakerUserId = uidToUserId.get(audioSpeakerInfo.uid);
                            // The host is matched through the uid map by user id. The Long from
                            // the map is unboxed for the comparison once it is known to be
                            // non-null.
                            if (mHostSeats != null && speakerUserId != null && speakerUserId == mHostSeats.getUserId()) {
                                Ln.d("audioVolumeInfos hostSeats userId  %s", mHostSeats.getUserId());
                                if (volume > 0.18) {
                                    mHostSeats.setSpeakState(1);
                                } else {
                                    mHostSeats.setSpeakState(0);
                                }
                            } else {
                                // Only the first ordinary seat with the mapped user id is updated.
                                // A uid that matches no seat changes nothing.
                                for (int j = 0; j < mPartySeats.size(); j++) {
                                    PartySeat item = mPartySeats.get(j);
                                    if (speakerUserId != null && speakerUserId == item.getUserId()) {
                                        Ln.d("audioVolumeInfos userId  %s", item.getUserId());
                                        if (volume > 0.18) {
                                            item.setSpeakState(1);
                                        } else {
                                            item.setSpeakState(0);
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                    }

                    // The volume callback can arrive off the main thread, so view updates are
                    // posted to the main handler. The seat user is reloaded for each seat before
                    // redrawing. The host seat user is reloaded only when a host seat has been
                    // polled.
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (iView != null) {
                                Ln.d("audioVolumeInfos iView.onSeats %s", mPartySeats.toString());
                                if (mHostSeats != null) {
                                    mHostSeats.setSeatUser(PartyUserInfoManager.getInstance().getLiveUser(mHostSeats.getUserId()));
                                }
                                iView.onHostSeat(mHostSeats, true);
                                for (int j = 0; j < mPartySeats.size(); j++) {
                                    PartySeat innerSeat = mPartySeats.get(j);
                                    innerSeat.setSeatUser(PartyUserInfoManager.getInstance().getLiveUser(innerSeat.getUserId()));
                                }
                                iView.onSeats(mPartySeats, true);
                            }

                        }
                    });

                }

            }

            @Override
            public void onJoinChannelSuccess() {
                Ln.d("onJoinChannelSuccess...");
                // Once the call channel is joined, the live player engine is destroyed with
                // argument false.
                LivePlayerHelper.getInstance().getLiveEngine().destroyLivePlayer(false);
            }

        });
    }

    /**
     * Returns the first seat whose user id equals the session uid. If a session exists but its uid
     * is 0, it returns null. With no session, userId stays 0 and is compared as 0. A null list
     * gives null.
     */
    private PartySeat getMyPartySeat(List<PartySeat> partySeats) {
        if (partySeats != null) {
            long userId = 0;
            if (ZySessionDbHelper.getSession().hasSession()) {
                userId = ZySessionDbHelper.getSession().getSessionUid();
                if (userId == 0) {
                    return null;
                }
            }
            for (int i = 0; i < partySeats.size(); i++) {
                PartySeat partySeat = partySeats.get(i);
                if (userId == partySeat.getUserId()) {
                    return partySeat;
                }
            }
        }
        return null;
    }

    /**
     * Same session uid rule as getMyPartySeat, applied to the one host seat.
     */
    private PartySeat currentLoginUserIsHost(PartySeat partySeat) {
        if (partySeat != null) {
            long userId = 0;
            if (ZySessionDbHelper.getSession().hasSession()) {
                userId = ZySessionDbHelper.getSession().getSessionUid();
                if (userId == 0) {
                    return null;
                }
            }
            if (userId == partySeat.getUserId()) {
                return partySeat;
            }
        }
        return null;
    }

    /**
     * Only seats with no user and a positive user id count as missing. If none are missing,
     * nothing is redrawn or queried. Otherwise the util's current user info is applied to every
     * seat and to the host, the view is redrawn with flag false, and then an immediate query is
     * started.
     */
    private void requestUsersInfo(List<PartySeat> user) {
        List<Long> listUserIds = new ArrayList<>();
        for (PartySeat partySeat : user) {
            if (partySeat.getSeatUser() == null) {
                if (partySeat.getUserId() > 0) {
                    //座位用户信息为空时才去请求用户信息
                    listUserIds.add(partySeat.getUserId());
                }
            }
        }
        if (!listUserIds.isEmpty()) {
            if (iView != null && mPartySeats != null) {
                for (int i = 0; i < mPartySeats.size(); i++) {
                    PartySeat partySeat = mPartySeats.get(i);
                    partySeat.setSeatUser(PartySeatUserInfoUtil.getInstance().getUserInfoById(partySeat.getUserId()));
                }
                iView.onSeats(mPartySeats, false);
            }
            if (iView != null && mHostSeats != null) {
                mHostSeats.setSeatUser(PartySeatUserInfoUtil.getInstance().getUserInfoById(mHostSeats.getUserId()));
                iView.onHostSeat(mHostSeats, false);
            }
            PartySeatUserInfoUtil.getInstance().queryImmediately();
        }
    }

    /**
     * A failed poll changes no state, and the repeating task keeps its current interval.
     */
    @Override
    public void onResponseSeatInfoPollingFail() {

    }

    @Override
    public void setPartyId(long partyId) {
        mPartyId = partyId;
    }

    /**
     * Called by the polling task with flag false. The guest operation handler calls the model
     * directly with true instead.
     */
    @Override
    public void requestSeatInfoPolling() {
        iModel.requestSeatInfoPolling(iView.getNetContext(), mPartyId, mPerformanceId, mTimestamp, false);
    }

    /**
     * The task is created once and reused. Every SeatInfoPollingTask, including this one, is first
     * removed from the manager, so re-adding leaves one polling task. The interval is reset to the
     * default before adding.
     */
    @Override
    public void startRequestSeatInfoPolling() {
        if (mRequestSeatInfoPollingTask == null) {
            mRequestSeatInfoPollingTask = new SeatInfoPollingTask(this, mRequestSeatInfoPollingInterval);
        }
        LiveRepeatedTaskManager.getInstance().removeTask(new LiveRepeatedTaskManager.RemoveTask() {
            @Override
            public boolean canRemove(LiveRepeatedTaskManager.RepeatTask repeatTask) {
                //判断是轮询的直播任务,移除它，然后使用新的直播
                if (repeatTask instanceof SeatInfoPollingTask) {
                    return true;
                }
                return false;
            }
        });
        mRequestSeatInfoPollingTask.setInterval(DEFAULT_REQUEST_LIVE_DATA_DURATION);
        LiveRepeatedTaskManager.getInstance().addTask(mRequestSeatInfoPollingTask);
    }

    /**
     * Removes the task but keeps the instance, so a later start reuses it.
     */
    @Override
    public void stopRequestSeatInfoPolling() {
        if (mRequestSeatInfoPollingTask != null) {
            LiveRepeatedTaskManager.getInstance().removeTask(mRequestSeatInfoPollingTask);
        }
    }

    @Override
    public IBaseModel getModel() {
        return iModel;
    }

    /**
     * Unregisters from the bus only if registered, removes the network listener and destroys the
     * model.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        removeNetWorkChangeEvent();
        iModel.onDestroy();
    }

    /**
     * A guest operation triggers an immediate poll outside the repeating schedule, passing flag
     * true to the model.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPartyGuestOperationSuccess(PartyGuestOperationSuccessEvent event) {
        if (event != null) {
            iModel.requestSeatInfoPolling(iView.getNetContext(), mPartyId, mPerformanceId, mTimestamp, true);
        }
    }

    /**
     * The listener is created once and reused if registration happens again.
     */
    private void addNetWorkChangeEvent() {
        if (mNetStateListener == null) {
            mNetStateListener = new NetWorkChangeListener();
        }
        ModuleServiceUtil.HostService.module.addNetworkEventListener(mNetStateListener);
    }

    /**
     * Only a listener that was created is removed.
     */
    private void removeNetWorkChangeEvent() {
        if (mNetStateListener != null)
            ModuleServiceUtil.HostService.module.removeNetworkEventListener(mNetStateListener);
    }

    /**
     * 用户信息的获取通知
     *
     * @param event
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPartySeatUserInfos(PartyListUserInfosEvent event) {
        // Any such event reapplies cached user info to every seat and to the host, then redraws,
        // whatever ids the event carries.
        if (event != null) {
            if (iView != null && mPartySeats != null) {
                for (int i = 0; i < mPartySeats.size(); i++) {
                    PartySeat seat = mPartySeats.get(i);
                    seat.setSeatUser(PartyUserInfoManager.getInstance().getLiveUserFromCache(seat.getUserId()));
                }
                iView.onSeats(mPartySeats, false);
            }
            if (iView != null && mHostSeats != null) {
                mHostSeats.setSeatUser(PartyUserInfoManager.getInstance().getLiveUserFromCache(mHostSeats.getUserId()));
                iView.onHostSeat(mHostSeats, false);
            }
        }
    }

    /**
     * Keeps only effects that carry a party id equal to this party. Effects without a party id are
     * dropped.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeatGiftEffectsEvent(SeatLiveGiftEffectsEvent event) {
        List<ZYPartyModelPtlbuf.PartyGiftEffect> partyGiftEffects = event.data;
        List<ZYPartyModelPtlbuf.PartyGiftEffect> coverPartyGiftEffects = new ArrayList<>();
        for (ZYPartyModelPtlbuf.PartyGiftEffect partyGiftEffect : partyGiftEffects) {
            if (partyGiftEffect.hasPartyId() && partyGiftEffect.getPartyId() == mPartyId) {
                coverPartyGiftEffects.add(partyGiftEffect);
            }
        }
        onReceiveGiftEffects(coverPartyGiftEffects);
    }

    /**
     * Time of the last accepted token-expiry event. It starts at 0, so the first event always
     * passes.
     */
    private long currentReceiveExpireTokenEventTime;

    /**
     * Events within three minutes (180000 ms) of the last accepted one are ignored. Example: an
     * event at 0:00 is accepted and one at 2:30 is dropped. One at 3:05 is accepted and restarts
     * the window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenWillExpireEvent(TokenWillExpireEvent event) {
        long timeInterval = System.currentTimeMillis() - currentReceiveExpireTokenEventTime;
        if (timeInterval >= 3 * 60 * 1000) {
            currentReceiveExpireTokenEventTime = System.currentTimeMillis();
            requestUpdateToken();
        }
    }

    /**
     * The channel decision is re-evaluated only when the event's data is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndCallingEvent(EndCallingEvent endCallingEvent) {
        if (endCallingEvent.data) {
            joinAgora();
        }
    }

    /**
     * Each failure calls this again. The first request raises requestTime to 1, the second to 2
     * and the third to 3. After a third failure, the call sees 3, resets the counter and stops, so
     * a chain makes at most three requests. Success also resets the counter to 0.
     */
    private void requestUpdateToken() {
        if (iModel != null) {
            if (requestTime>=3) {
                requestTime = 0;
                return;
            }
            requestTime++;
            iModel.requestUpdateToken(mPartyId);
        }
    }

    /**
     * Count of token requests in the current retry chain.
     */
    private int requestTime;

    @Override
    public void onUpdateTokenSuccess() {
        Logz.d("onUpdateTokenSuccess");
        requestTime = 0;
    }

    @Override
    public void onUpdateTokenFail() {
        Logz.d("onUpdateTokenFail");
        requestUpdateToken();
    }

    /**
     * 处理礼物特效
     *
     * @param partyGiftEffects
     */
    private void onReceiveGiftEffects(List<ZYPartyModelPtlbuf.PartyGiftEffect> partyGiftEffects) {
        // Effects are first handed to the gift effect manager for this party. Each effect then
        // goes to the host seat if it is in state 3 or 4 and the receiver id matches. Otherwise it
        // goes to the first ordinary seat in state 3 or 4 with that user id. An effect that
        // matches nothing is dropped. The view is redrawn once, even for an empty list.
        PartyGiftEffectManager.newInstance().operationMaxTimeStamp(mPartyId, partyGiftEffects);
        for (ZYPartyModelPtlbuf.PartyGiftEffect partyGiftEffect : partyGiftEffects) {
            //主持人座位
            if (mHostSeats != null &&
                    (mHostSeats.getState() == 3 ||
                            mHostSeats.getState() == 4)) {
                if (partyGiftEffect.getReceiverId() == mHostSeats.getUserId()) {
                    mHostSeats.getGiftEffects().add(PartyGiftEffect.convertFromProtocol(partyGiftEffect));
                    continue;
                }
            }
            //普通座位
            if (mPartySeats != null && mPartySeats.size() > 0) {
                for (int i = 0; i < mPartySeats.size(); i++) {
                    PartySeat partySeat = mPartySeats.get(i);
                    if (partySeat.getState() == 3 ||
                            partySeat.getState() == 4) {
                        if (partyGiftEffect.getReceiverId() == partySeat.getUserId()) {
                            partySeat.getGiftEffects().add(PartyGiftEffect.convertFromProtocol(partyGiftEffect));
                            break;
                        }
                    }
                }
            }
        }

        if (iView != null) {
            iView.onHostSeat(mHostSeats, false);
            iView.onSeats(mPartySeats, false);
        }
    }

    /**
     * A weak repeat task that holds the presenter and calls requestSeatInfoPolling at each
     * interval. The two boolean flags are passed to the base class unchanged.
     */
    private static class SeatInfoPollingTask extends LiveRepeatedTaskManager.WeakRepeatTask<IPartySeatsComponent.IPresenter> {

        SeatInfoPollingTask(IPartySeatsComponent.IPresenter presenter, long interval) {
            super(presenter, interval, false, true);
        }

        @Override
        public void run(IPartySeatsComponent.IPresenter object) {
            object.requestSeatInfoPolling();
        }
    }

    /**
     * Reacts to network state from the host service. State 1 redraws the current seats and host
     * seat with flag false. State 0 and any other value do nothing.
     */
    class NetWorkChangeListener extends IOnNetworkChange.Stub {

        @Override
        public void fireState(int s) throws RemoteException {
            Ln.d("fireState state=%s", s);
            switch (s) {
                case 0:
                    break;
                case 1:

                    if (iView != null) {
                        if (mPartySeats != null) {
                            iView.onSeats(mPartySeats, false);
                        }

                        if (mHostSeats != null) {
                            iView.onHostSeat(mHostSeats, false);
                        }
                    }

                    break;
            }
        }
    }


}
