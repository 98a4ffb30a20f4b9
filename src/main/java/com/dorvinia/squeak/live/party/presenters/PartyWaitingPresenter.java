/*
 * Presenter between a party waiting-list view and a PartyWaitingModel that it builds itself from
 * the party id, with itself as the model's callback. Panel display, polling start/stop, join/leave
 * and cancel confirmation go to the model. The model's waiting-user lists, seat state and failures
 * come back through the ICallback methods and go to the view or to a toast. Of the lifecycle
 * hooks, init, onStartLogic and onStopLogic do nothing, and onDestroy passes to the model.
 */
package com.dorvinia.squeak.live.party.presenters;

import com.dorvinia.squeak.common.base.utils.kt.extention.ExtendsUtilsKt;
import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.live.party.components.IPartyWaitingComponent;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.models.model.PartyWaitingModel;

import java.util.List;

public class PartyWaitingPresenter implements IPartyWaitingComponent.IPresenter, IPartyWaitingComponent.IModel.ICallback {
    private IPartyWaitingComponent.IView mView;
    private IPartyWaitingComponent.IModel mModel;

    public PartyWaitingPresenter(long partyId, IPartyWaitingComponent.IView mView) {
        this.mView = mView;
        // The model gets this presenter as its callback, so its results arrive through
        // onResponseWaitingUsersPolling, onGetSeatState and onFail.
        mModel = new PartyWaitingModel(partyId, this);
    }

    @Override
    public void showPanel(long partyId) {
        if (mModel != null) {
            mModel.updateWithPartyId(partyId);
        }
    }

    @Override
    public void startRequestWaitingUsersPolling() {
        if (mModel != null) {
            mModel.startRequestWaitingUsersPolling();
        }
    }

    @Override
    public void stopRequestWaitingUsersPolling() {
        if (mModel != null) {
            mModel.stopRequestWaitingUsersPolling();
        }
    }

    /**
     * A single button toggles the seat request. If the model reports the user is already waiting,
     * only a confirmation dialog opens. The actual cancel request is sent later, in
     * sureCancelWaiting. Otherwise the join request is sent at once.
     */
    @Override
    public void joinOrLeavePartySeat() {
        if (mModel != null) {
            if (mModel.isWaitingSeat()) {
                mView.showSureToCancelDialog();
                UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_MICROLIST_CANCEL_CLICK");
            }else {
                mModel.requestJoinPartySeat();
                UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_MICROLIST_APPLY_CLICK");
            }
        }
    }

    @Override
    public void sureCancelWaiting() {
        if (mModel != null) {
            mModel.requestCancelWaitingSeat();
        }
    }

    @Override
    public void onResponseWaitingUsersPolling(List<User> waitingUsers) {
        if (mView != null) {
            mView.refreshWaitingUsers(waitingUsers);
        }
    }

    /**
     * Shows the operation name passed by the model, followed by a fixed failure suffix, as a
     * toast.
     */
    @Override
    public void onFail(String operation) {
        ExtendsUtilsKt.showToast(operation + "失败");
    }

    /**
     * Passes the model's three seat flags to the view unchanged.
     */
    @Override
    public void onGetSeatState(boolean isOnSeat, boolean isWaiting, boolean isOpenMic) {
        mView.renderPanelStatus(isOnSeat, isWaiting, isOpenMic);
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

    @Override
    public IBaseModel getModel() {
        return mModel;
    }

    @Override
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
    }
}
