/*
 * Keeps a party's waiting-user list current by polling through a PartyOperateWaitingModel built
 * from the party id. The view starts and stops polling, and each list returned through
 * onResponseWaitingUsersPolling goes to the view's refreshList. It extends BasePresenter, and
 * onDestroy runs the base teardown before the model's.
 */
package com.dorvinia.squeak.live.party.presenters;

import com.dorvinia.squeak.base.mvp.BasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.party.components.IPartyOperateWaitingComponent;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.models.model.PartyOperateWaitingModel;

import java.util.List;

public class PartyOperateWaitingPresenter extends BasePresenter implements IPartyOperateWaitingComponent.IPresenter, IPartyOperateWaitingComponent.IModel.ICallback {

    private IPartyOperateWaitingComponent.IView mView;
    private IPartyOperateWaitingComponent.IModel mModel;

    public PartyOperateWaitingPresenter(long partyId, IPartyOperateWaitingComponent.IView view) {
        this.mView = view;
        this.mModel = new PartyOperateWaitingModel(this, partyId);
    }

    @Override
    public void onDestroy() {
        // Base teardown first, then the model is asked to stop its work.
        super.onDestroy();
        if (null != mModel) {
            mModel.onDestroy();
        }
    }

    @Override
    public IBaseModel getModel() {
        return mModel;
    }

    @Override
    public void startRequestWaitingUsersPolling() {
        // Polling lives in the model between the start and stop calls; both are skipped if no
        // model is held.
        if (null != mModel) {
            mModel.startRequestWaitingUsersPolling();
        }
    }

    @Override
    public void stopRequestWaitingUsersPolling() {
        if (null != mModel) {
            mModel.stopRequestWaitingUsersPolling();
        }
    }

    @Override
    public void onResponseWaitingUsersPolling(List<User> waitingUsers) {
        // Each waiting-user list from the model is passed whole to the view.
        if (null != mView) {
            mView.refreshList(waitingUsers);
        }
    }
}
