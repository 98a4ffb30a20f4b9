/*
 * Keeps a party's admin list current by polling through a PartyOperateManagerModel built from the
 * party id. The view starts and stops polling, and each list the model returns through
 * onResponseAdminList goes to the view's refreshList. It extends BasePresenter, and onDestroy runs
 * the base teardown before the model's.
 */
package com.dorvinia.squeak.live.party.presenters;

import com.dorvinia.squeak.base.mvp.BasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.party.components.IPartyOperateManagerComponent;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.models.model.PartyOperateManagerModel;

import java.util.List;

public class PartyOperateManagerPresenter extends BasePresenter implements IPartyOperateManagerComponent.IPresenter, IPartyOperateManagerComponent.IModel.ICallback {

    private IPartyOperateManagerComponent.IView mView;
    private IPartyOperateManagerComponent.IModel mModel;

    public PartyOperateManagerPresenter(long partyId, IPartyOperateManagerComponent.IView view) {
        this.mView = view;
        this.mModel = new PartyOperateManagerModel(this, partyId);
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
    public void startRequestManagerPolling() {
        // Polling lives in the model between the start and stop calls; both are skipped if no
        // model is held.
        if (null != mModel) {
            mModel.startRequestManagerPolling();
        }
    }

    @Override
    public void stopRequestManagersPolling() {
        if (null != mModel) {
            mModel.stopRequestManagersPolling();
        }
    }

    @Override
    public void onResponseAdminList(List<User> users) {
        // Each response list is passed whole to the view.
        if (null != mView) {
            mView.refreshList(users);
        }
    }
}
