/*
 * Tracks whether the session user is seated, waiting for a seat and has the mic open, and reports
 * every change through the callback's onGetSeatState. Full seat-info and waiting-list events
 * overwrite these flags, and guest-operation events patch them. The constructor seeds the flags
 * from the party's cached seat info before registering on EventBus, so the callback hears a state
 * before any event arrives. Comment text is validated before a PartySendCommentEvent is posted.
 * onDestroy must run to unregister from the bus.
 */
package com.dorvinia.squeak.live.party.models.model;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.squeak.live.party.utils.PartyTextUtils;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.components.IPartyBottomInputComponent;
import com.dorvinia.squeak.live.party.event.MyRoleEvent;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.event.PartyGuestOperationSuccessEvent;
import com.dorvinia.squeak.live.party.event.PartySeatInfoEvent;
import com.dorvinia.squeak.live.party.event.PartySendCommentEvent;
import com.dorvinia.squeak.live.party.event.PartyWaitingUsersEvent;
import com.dorvinia.squeak.live.party.helpers.SeatInfoHelper;
import com.dorvinia.squeak.live.party.helpers.WaitingSeatHelper;
import com.dorvinia.squeak.live.party.models.PartyDataRepository;
import com.dorvinia.squeak.live.party.models.PartyInMemoryCache;
import com.dorvinia.squeak.live.party.models.bean.SeatInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartyBottomInputModel implements IPartyBottomInputComponent.IModel {

    /**
     * Operation codes compared with the value carried by a guest-operation success event; note the
     * numbering does not follow declaration order.
     */
    private final static int OPERATION_CANCEL_WAIT = 2;

    private final static int OPERATION_WAIT_SEAT = 1;

    private final static int OPERATION_CLOSE_MIC = 4;

    private final static int OPERATION_LEAVE_SEAT = 3;

    private final static int OPERATION_OPEN_MIC = 5;

    /**
     * Byte limit for the trimmed comment text: a comment whose encoded length is 1500 bytes or
     * more is rejected.
     */
    public static int PARTY_MSG_LIMIT_BYTES = 1500;

    private Long mPartyId = 0L;

    private IPartyBottomInputComponent.IModel.ICallback mICallback;

    /**
     * The three seat flags for the session user, always passed to the callback together in the
     * order on-seat, waiting, mic-open.
     */
    private boolean mIsOnSeat = false;

    private boolean mIsWaiting = false;

    private boolean mIsOpenMic = false;

    public PartyBottomInputModel(final Long partyId, ICallback callback) {
        mPartyId = partyId;
        mICallback = callback;
        // Calls the seat-info handler directly with the cached data, so the first onGetSeatState
        // and onRenderBottomView come from the cache rather than from a later event.
        PartyInMemoryCache cache = PartyDataRepository.getInstance().getCache(partyId);
        SeatInfo seatInfo = cache.getSeatInfo();
        onEventPartySeatInfo(new PartySeatInfoEvent(seatInfo));
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(PartyBottomInputModel.this)) {
            EventBus.getDefault().register(PartyBottomInputModel.this);
        }
    }

    @Override
    public void sendComment(final String msg) {
        // Posts the comment for another subscriber to send and then notifies the callback; invalid
        // text produces at most a toast and nothing is posted.
        if (isValidComment(msg)) {
            EventBus.getDefault().post(new PartySendCommentEvent(msg));
            if (mICallback != null) {
                mICallback.onSendHandlePre();
            }
        }
    }
    
    /**
     * Checks run in a fixed order: null or empty text returns false with no toast, then too many
     * bytes, then no network, then blank content. Because the network check comes first, text that
     * trims to empty while offline gets the network toast, not the blank toast.
     */
    private boolean isValidComment(final String msg) {
        boolean isValidComment = false;
        if (msg != null && msg.length() > 0) {
            final String content = PartyTextUtils.trimContent(msg);
            Context context = ApplicationContext.getContext();
            // On Android getBytes encodes as UTF-8, so a Chinese character counts as 3 bytes and
            // 500 of them already reach the 1500-byte limit.
            if (content.getBytes().length >= PARTY_MSG_LIMIT_BYTES) {
                if (mICallback != null) {
                    mICallback.onToastTip(context.getString(R.string.input_max_count));
                }
            } else if (!ConnectivityUtils.isConnect(context)) {
                if (mICallback != null) {
                    mICallback.onToastTip(context.getString(R.string.check_network));
                }
            } else if ("".equals(content)) {
                if (mICallback != null) {
                    mICallback.onToastTip(context.getString(R.string.input_is_blank));
                }
            } else {
                isValidComment = true;
            }
        }
        return isValidComment;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(PartyBottomInputModel.this)) {
            EventBus.getDefault().unregister(PartyBottomInputModel.this);
        }
    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPartyGuestOperationSuccess(final PartyGuestOperationSuccessEvent operationSuccessEvent) {
        // No operation here sets the user as seated; that only comes from seat-info events.
        // Leaving a seat clears both seated and waiting. An unknown code changes nothing but still
        // re-sends the current state.
        if (operationSuccessEvent != null) {
            int operation = operationSuccessEvent.getOperation();
            if (operation == OPERATION_OPEN_MIC) {
                //打开麦克风
                mIsOpenMic = true;
            } else if (operation == OPERATION_CLOSE_MIC) {
                //关闭麦克风
                mIsOpenMic = false;
            } else if (operation == OPERATION_LEAVE_SEAT) {
                mIsOnSeat = false;
                mIsWaiting = false;
            } else if (operation == OPERATION_WAIT_SEAT) {
                mIsWaiting = true;
            } else if (operation == OPERATION_CANCEL_WAIT) {
                mIsWaiting = false;
            }

            if (mICallback != null) {
                mICallback.onGetSeatState(mIsOnSeat, mIsWaiting, mIsOpenMic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventPartySeatInfo(final PartySeatInfoEvent seatInfoEvent) {
        if (seatInfoEvent != null && seatInfoEvent.data != null) {
            // Seated and mic flags are both recomputed from the seat data for the session uid.
            // Being seated clears waiting, but not being seated leaves waiting as it was, since
            // only the waiting list decides that.
            mIsOnSeat = SeatInfoHelper.isUserOnSeat(ZySessionDbHelper.getSession().getSessionUid(), seatInfoEvent.data);
            mIsOpenMic = SeatInfoHelper.isOpenMicOnSeat(ZySessionDbHelper.getSession().getSessionUid(), seatInfoEvent.data);
            if (mIsOnSeat) {
                mIsWaiting = false;
            }
            // The state is reported first and the bottom view re-rendered after it.
            if (mICallback != null) {
                mICallback.onGetSeatState(mIsOnSeat, mIsWaiting, mIsOpenMic);
            }
            if (mICallback != null) {
                mICallback.onRenderBottomView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventWaitingUsers(final PartyWaitingUsersEvent waitingUsersEvent) {
        if (waitingUsersEvent != null && waitingUsersEvent.data != null) {
            // The waiting flag is replaced from the list alone, even when the user is currently
            // seated.
            mIsWaiting = WaitingSeatHelper.isUserOnWaiting(ZySessionDbHelper.getSession().getSessionUid(), waitingUsersEvent.data);
            if (mICallback != null) {
                mICallback.onGetSeatState(mIsOnSeat, mIsWaiting, mIsOpenMic);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPartyBaseInfoChanged(PartyBaseInfoEvent partyBaseInfoEvent) {
        // A base-info change only triggers a re-render and does not touch the seat flags.
        if (partyBaseInfoEvent != null && partyBaseInfoEvent.data != null) {
            if (mICallback != null) {
                mICallback.onRenderBottomView();
            }
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMyRole(MyRoleEvent myRoleEvent) {
        // A re-render happens only when the role list holds at least one entry; null or empty
        // lists are ignored.
        if (myRoleEvent != null && myRoleEvent.rolesListList != null && myRoleEvent.rolesListList.size() > 0){
            if (mICallback != null) {
                mICallback.onRenderBottomView();
            }
        }
    }
}
