/*
 * Drives the on-seat panel for one party through a PartyOnSeatOperationModel built from the party
 * id. Panel updates, leaving and mic toggling go to the model, and the model's seat state flows
 * back through onGetSeatState to the view's panel rendering. Leaving takes two steps: forceLeave
 * only asks the view for a confirmation dialog, and sureLeave sends the leave request to the
 * model.
 */
package com.dorvinia.squeak.live.party.presenters;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.party.components.IPartyOnSeatOperationComponent;
import com.dorvinia.squeak.live.party.models.model.PartyOnSeatOperationModel;

public class PartyOnSeatPresenter implements IPartyOnSeatOperationComponent.IPresenter, IPartyOnSeatOperationComponent.IModel.ICallback {

    private IPartyOnSeatOperationComponent.IView mView;
    private IPartyOnSeatOperationComponent.IModel mModel;

    public PartyOnSeatPresenter(long partyId, IPartyOnSeatOperationComponent.IView iView) {
        this.mView = iView;
        this.mModel = new PartyOnSeatOperationModel(partyId, this);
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
    public void showPanel(long currentUserId) {
        if (null != mModel) {
            // The id given to showPanel passes to updateWithPartyId as is.
            mModel.updateWithPartyId(currentUserId);
        }
    }

    @Override
    public void sureLeave() {
        if (null != mModel) {
            mModel.requestForceLeave();
        }
    }

    @Override
    public void forceLeave() {
        if (null != mView) {
            // Only the dialog is shown here; no request goes out until sureLeave is called.
            mView.showSureToLeaveDialog();
        }
    }

    @Override
    public void operateMicState() {
        if (null != mModel) {
            // The call carries no argument, so the model picks mute or unmute.
            mModel.requestMuteOrUnMute();
        }
    }

    @Override
    public void onGetSeatState(boolean isWaiting, boolean isOnSeat, boolean isOpenMicWaiting) {
        // mView is used without a null check, and the three flags pass unchanged to the panel.
        mView.renderPanelStatus(isWaiting, isOnSeat, isOpenMicWaiting);
    }

    @Override
    public IBaseModel getModel() {
        return mModel;
    }

    @Override
    public void onDestroy() {
        if (null != mModel) {
            mModel.onDestroy();
        }
    }

}
