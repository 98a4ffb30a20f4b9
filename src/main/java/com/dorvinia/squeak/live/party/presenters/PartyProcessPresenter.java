/*
 * Drives a party room session for one party id. initWithPartyId shows loading, requests the base
 * info and creates a gift-polling model. onResponsePartyBaseInfo stores the base info, posts it on
 * EventBus, hands the pull-stream URL to the view and records the room mode. When the room should
 * stay open in mode 1, it asks the view to start related polling. Main-data polling runs as a
 * repeated task whose ticks call requestPartyMainDataPolling. Each polling response can change the
 * interval, the performance id sent with the next request, and the user's roles list, which
 * loginUserIsManager reads.
 */
package com.dorvinia.squeak.live.party.presenters;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.mvp.BasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.live.gift.components.IPartyRoomGiftPollingComponent;
import com.dorvinia.squeak.live.gift.models.model.PartyRoomGiftModel;
import com.dorvinia.squeak.live.party.components.IPartyProcessComponent;
import com.dorvinia.squeak.live.party.event.MyRoleEvent;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.event.PartyRoomModeEvent;
import com.dorvinia.squeak.live.party.helpers.PartyInfoHelper;
import com.dorvinia.squeak.live.party.helpers.SeatInfoHelper;
import com.dorvinia.squeak.live.party.manager.LiveRepeatedTaskManager;
import com.dorvinia.squeak.live.party.manager.PartyModeManager;
import com.dorvinia.squeak.live.party.models.PartyDataRepository;
import com.dorvinia.squeak.live.party.models.bean.PartyBaseInfo;
import com.dorvinia.squeak.live.party.models.bean.SeatInfo;
import com.dorvinia.squeak.live.party.models.model.PartyProcessModel;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PartyProcessPresenter extends BasePresenter implements IPartyProcessComponent.IPresenter, IPartyProcessComponent.IModel.ICallback {

    /**
     * Default polling interval. Every start resets the task to it, and a polling response's
     * requestInterval can override it until the next start.
     */
    private static final int DEFAULT_REQUEST_LIVE_DATA_DURATION = 20;

    private long mPartyId;

    private String mPartyModeContent;

    /**
     * Stays 0 until a response carries a different mode. While it is 0,
     * requestPartyMainDataPolling sends nothing.
     */
    private int mPartyRoomMode;

    private IPartyRoomGiftPollingComponent.IModel mGiftPollModel;

    /**
     * Starts empty and is replaced by each polling response that carries one. It is sent back with
     * every later poll.
     */
    private String mPerformanceId = "";

    /**
     * Read only when the polling task is first created.
     */
    private long mRequestMainDataPollingInterval = DEFAULT_REQUEST_LIVE_DATA_DURATION;

    private String pullStreamUrl = "";

    /**
     * Null until a base-info response carries party info. Owner checks return false while it is
     * null.
     */
    private PartyBaseInfo mPartyBaseInfo;

    /**
     * Replaced only by a non-empty roles list, so an empty list in a response keeps the previous
     * roles.
     */
    private List<Integer> mRolesList = new ArrayList<>();

    private IPartyProcessComponent.IView mView;

    private IPartyProcessComponent.IModel mModel;

    /**
     * Created lazily on the first start. The same instance is reused across stop and start.
     */
    private LiveRepeatedTaskManager.RepeatTask mRequestPartyMainDataPollingTask;

    public PartyProcessPresenter(IPartyProcessComponent.IView view) {
        mView = view;
        // The model reports back through this presenter's ICallback methods.
        mModel = new PartyProcessModel(this);
    }

    @Override
    public void initWithPartyId(long partyId) {
        // An id of 0 counts as unset. Nothing is requested, no loading is shown, and
        // mGiftPollModel stays null, so the gift polling calls do nothing.
        if (partyId == 0) {
            Ln.d("partyId is not allow equal 0");
            return;
        }
        mPartyId = partyId;
        if (mView != null) {
            mView.showLoading();
        }
        mModel.requestPartyBaseInfo(partyId);
        // A new gift-polling model is created on each successful call.
        mGiftPollModel = new PartyRoomGiftModel(mPartyId);
    }

    @Override
    public void requestPartyMainDataPolling() {
        // Both must be non-zero. For example, a tick that fires before any response has set the
        // room mode sends no request.
        if (mPartyId != 0 && mPartyRoomMode != 0) {
            mModel.requestPartyMainDataPolling(mPartyId, mPerformanceId);
        }
    }

    @Override
    public void startRequestPartyMainDataPolling() {
        if (mRequestPartyMainDataPollingTask == null) {
            mRequestPartyMainDataPollingTask = new PartyMainDataPollingTask(this, mRequestMainDataPollingInterval);
        }
        // The filter matches any PartyMainDataPollingTask, this one included, so a repeated start
        // clears earlier registrations before the single add below.
        LiveRepeatedTaskManager.getInstance().removeTask(new LiveRepeatedTaskManager.RemoveTask() {
            @Override
            public boolean canRemove(LiveRepeatedTaskManager.RepeatTask task) {
                return task instanceof PartyMainDataPollingTask;
            }
        });
        // Any server-provided interval from a previous run is discarded here.
        mRequestPartyMainDataPollingTask.setInterval(DEFAULT_REQUEST_LIVE_DATA_DURATION);
        LiveRepeatedTaskManager.getInstance().addTask(mRequestPartyMainDataPollingTask);
    }

    @Override
    public void stopRequestPartyMainDataPolling() {
        // The task object is kept, so a later start re-adds the same instance.
        if (mRequestPartyMainDataPollingTask != null) {
            LiveRepeatedTaskManager.getInstance().removeTask(mRequestPartyMainDataPollingTask);
        }
    }

    @Override
    public void showGuestOperationPanel() {
        if (mView != null) {
            mView.showWaitingPanel(mPartyId);
        }
    }

    @Override
    public void showGiftPanel() {

    }

    @Override
    public boolean loginUserIsRoomOwner() {
        // True only when the base info and its owner are known, a session exists, and the session
        // uid equals the owner's user id.
        return mPartyBaseInfo != null && mPartyBaseInfo.getPartyOwner() != null && ZySessionDbHelper.getSession().hasSession() && ZySessionDbHelper.getSession().getSessionUid() == mPartyBaseInfo.getPartyOwner().getUserId();
    }

    @Override
    public void showCloseRoomDialog() {
        // Seat data comes from the shared repository cache for this party, while ownership is
        // judged from mPartyBaseInfo.
        SeatInfo seatInfo = PartyDataRepository.getInstance().getCache(mPartyId).getSeatInfo();
        boolean isOnSeat = SeatInfoHelper.isOpenMicOnSeat(ZySessionDbHelper.getSession().getSessionUid(), seatInfo);
        boolean isPartyOwner = PartyInfoHelper.isPartyRoomOwner(ZySessionDbHelper.getSession().getSessionUid(), mPartyBaseInfo);
        if (mView != null) {
            mView.showExitDialog(isOnSeat, isPartyOwner);
        }
    }

    @Override
    public void requestLeaveParty(long partyId) {
        if (mModel != null) {
            mModel.requestLeaveParty(partyId);
        }
    }

    @Override
    public IPartyProcessComponent.IView getBindLifeView() {
        return mView;
    }

    @Override
    public void onResponsePartyBaseInfo(long partyId, ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo responsePartyBaseInfo) {
        // Loading is hidden before the null check, so even a null response clears the indicator,
        // though it shows nothing else.
        if (mView != null) {
            mView.hideLoading();
        }
        if (responsePartyBaseInfo != null) {
            int rcode = responsePartyBaseInfo.getRcode();
            // Prompts are parsed whatever the rcode is.
            if (responsePartyBaseInfo.hasPrompt()) {
                PromptUtil.getInstance().parsePrompt(responsePartyBaseInfo.getPrompt());
            }
            if (rcode == 0) {
                if (responsePartyBaseInfo.hasShouldClose() && mView != null) {
                    mView.shouldClosePartyRoom(responsePartyBaseInfo.getShouldClose());
                }
                if (responsePartyBaseInfo.hasPartyStatus() && mView != null) {
                    mView.onPartyStatus(responsePartyBaseInfo.getPartyStatus());
                }
                if (responsePartyBaseInfo.hasPartyBaseInfo()) {
                    mPartyBaseInfo = PartyBaseInfo.transformProtocol(responsePartyBaseInfo.getPartyBaseInfo());
                    postPartyBaseInfoEvent(responsePartyBaseInfo);
                    // A missing status counts as 0, so the URL is forwarded. Status 2 or 3 keeps
                    // the previous pullStreamUrl and tells the view nothing.
                    int status = responsePartyBaseInfo.hasPartyStatus()
                            ? responsePartyBaseInfo.getPartyStatus()
                            : 0;
                    if (status != 2
                            && status != 3) {
                        pullStreamUrl = mPartyBaseInfo.getStreamUrl();
                        if (mView != null) {
                            mView.onPullStreamUrl(mPartyId, pullStreamUrl);
                        }
                    }
                }
                if (responsePartyBaseInfo.hasPartyRoomMode()) {
                    int partyRoomMode = responsePartyBaseInfo.getPartyRoomMode();
                    isPartyRoomModeChange(partyRoomMode);
                }
                if (responsePartyBaseInfo.hasPartyModeContent()) {
                    mPartyModeContent = responsePartyBaseInfo.getPartyModeContent();
                    PartyModeManager.getInstance().setPartyModeContent(mPartyModeContent);
                }
                // Every condition must hold. For example, shouldClose false with mode 1 starts
                // related polling, while a response without shouldClose does not.
                if (mView != null && responsePartyBaseInfo.hasShouldClose()
                        && !responsePartyBaseInfo.getShouldClose()
                        && responsePartyBaseInfo.hasPartyRoomMode()
                        && responsePartyBaseInfo.getPartyRoomMode() == 1) {
                    mView.startRelatedPolling();
                }
            } else {
                // Any non-zero rcode is reported as a network error.
                if (mView != null) {
                    mView.showNetError();
                }
            }
        }
    }

    private void postPartyBaseInfoEvent(ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo responsePartyBaseInfo) {
        // The event gets a fresh PartyBaseInfo built from the protocol data, not the instance
        // stored in mPartyBaseInfo.
        EventBus.getDefault().post(new PartyBaseInfoEvent(PartyBaseInfo.transformProtocol(responsePartyBaseInfo.getPartyBaseInfo())));
    }

    private void postPartyRoomModeEvent(int partyRoomMode) {
        EventBus.getDefault().post(new PartyRoomModeEvent(partyRoomMode));
    }

    @Override
    public void onResponsePartyBaseInfoFail() {
        if (mView != null) {
            mView.showNetError();
        }
    }

    @Override
    public void onResponsePartyMainDataPolling(long partyId, ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling responsePartyMainDataPolling) {
        // Unlike the base-info path, a non-zero rcode here shows no error and changes no state.
        if (responsePartyMainDataPolling != null) {
            int rcode = responsePartyMainDataPolling.getRcode();
            if (responsePartyMainDataPolling.hasPrompt()) {
                PromptUtil.getInstance().parsePrompt(responsePartyMainDataPolling.getPrompt());
            }
            if (rcode == 0) {
                if (responsePartyMainDataPolling.hasShouldClose() && mView != null) {
                    mView.shouldClosePartyRoom(responsePartyMainDataPolling.getShouldClose());
                }
                if (responsePartyMainDataPolling.hasPartyStatus()) {
                    if (mView != null) {
                        mView.onPartyStatus(responsePartyMainDataPolling.getPartyStatus());
                    }
                }
                int status = responsePartyMainDataPolling.hasPartyStatus()
                        ? responsePartyMainDataPolling.getPartyStatus()
                        : 0;
                if (responsePartyMainDataPolling.hasPullStreamUrl()
                        && status != 2
                        && status != 3) {
                    // The URL is stored only when a view exists. The partyId argument of the
                    // response is used, not mPartyId.
                    if (mView != null) {
                        pullStreamUrl = responsePartyMainDataPolling.getPullStreamUrl();
                        mView.onPullStreamUrl(partyId, pullStreamUrl);
                    }
                }
                if (responsePartyMainDataPolling.hasPartyRoomMode()) {
                    int partyRoomMode = responsePartyMainDataPolling.getPartyRoomMode();
                    isPartyRoomModeChange(partyRoomMode);
                }
                if (responsePartyMainDataPolling.hasPartyModeContent()) {
                    mPartyModeContent = responsePartyMainDataPolling.getPartyModeContent();
                    PartyModeManager.getInstance().setPartyModeContent(mPartyModeContent);
                }
                if (responsePartyMainDataPolling.hasRequestInterval()) {
                    if (mRequestPartyMainDataPollingTask != null) {
                        // The new interval applies to the running task. It lasts until the next
                        // start resets it to the default.
                        mRequestPartyMainDataPollingTask.setInterval(responsePartyMainDataPolling.getRequestInterval());
                    }
                }
                if (responsePartyMainDataPolling.hasPerformanceId()) {
                    mPerformanceId = responsePartyMainDataPolling.getPerformanceId();
                }
                if (responsePartyMainDataPolling.getRolesListList() != null && responsePartyMainDataPolling.getRolesListList().size() > 0) {
                    // The new list is stored and also broadcast as a MyRoleEvent so other
                    // components see the user's roles.
                    mRolesList = responsePartyMainDataPolling.getRolesListList();
                    EventBus.getDefault().post(new MyRoleEvent(responsePartyMainDataPolling.getRolesListList()));
                }
            }
        }
    }

    @Override
    public void onResponsePartyMainDataPollingFail() {

    }

    @Override
    public IBaseModel getModel() {
        return mModel;
    }

    @Override
    public boolean loginUserIsManager() {
        // True only when the last non-empty roles list contains the value 2. Before any list
        // arrives it is false.
        return mRolesList != null && mRolesList.size() > 0 ? mRolesList.contains(2) : false;
    }

    /**
     * Acts only on a change. For example, 0 then 1 updates the field, notifies the view and posts
     * one event, while a second 1 does nothing.
     */
    private void isPartyRoomModeChange(int partyRoomMode) {
        if (mPartyRoomMode != partyRoomMode) {
            mPartyRoomMode = partyRoomMode;
            if (mView != null) {
                mView.onCurrentPartyRoomMode(mPartyRoomMode);
            }
            postPartyRoomModeEvent(mPartyRoomMode);
        }
    }

    @Override
    public void startRequestGiftDataPolling() {
        if (mGiftPollModel != null) {
            mGiftPollModel.startGiftPolling();
        }
    }

    @Override
    public void stopRequestGiftDataPolling() {
        if (mGiftPollModel != null) {
            mGiftPollModel.stopGiftPolling();
        }
    }


    /**
     * Static, so it holds no implicit reference to the presenter. The presenter goes to the
     * WeakRepeatTask base class, which passes it back to run on each tick.
     */
    private static class PartyMainDataPollingTask extends LiveRepeatedTaskManager.WeakRepeatTask<IPartyProcessComponent.IPresenter> {
        PartyMainDataPollingTask(IPartyProcessComponent.IPresenter presenter, long interval) {
            super(presenter, interval, false, true);
        }

        @Override
        public void run(IPartyProcessComponent.IPresenter presenter) {
            // Every tick goes through the id and room-mode gate in requestPartyMainDataPolling.
            presenter.requestPartyMainDataPolling();
        }
    }
}
