/*
 * Shows a party's forbidden-word user list page by page through a PartyOperateForbiddenWordModel
 * built from the party id. firstRefresh and requestPartyForbiddenWordList go to the model. The
 * model returns each page through onResponseForbiddenWordList and reports a lifted ban with its
 * position through onCancelBanSuccess, and both are relayed to the view. It extends BasePresenter,
 * and onDestroy runs the base teardown before the model's.
 */
package com.dorvinia.squeak.live.party.presenters;

import com.dorvinia.squeak.base.mvp.BasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.party.components.IPartyOperateForbiddenWordComponent;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.models.model.PartyOperateForbiddenWordModel;

import java.util.List;

public class PartyOperateForbiddenWordPresenter extends BasePresenter implements IPartyOperateForbiddenWordComponent.IPresenter, IPartyOperateForbiddenWordComponent.IModel.ICallback {

    private IPartyOperateForbiddenWordComponent.IView mView;
    private IPartyOperateForbiddenWordComponent.IModel mModel;

    public PartyOperateForbiddenWordPresenter(long partyId, IPartyOperateForbiddenWordComponent.IView view) {
        this.mView = view;
        this.mModel = new PartyOperateForbiddenWordModel(this, partyId);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the model is told to release its work.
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
    public void firstRefresh() {
        if (null != mModel) {
            mModel.firstRefresh();
        }
    }

    @Override
    public void requestPartyForbiddenWordList() {
        if (null != mModel) {
            mModel.requestPartyForbiddenWordList();
        }
    }

    @Override
    public void onResponseForbiddenWordList(List<User> users, boolean isLastUsers, boolean isLastPage, int promise) {
        if (null != mView) {
            // All four values pass unchanged; isLastUsers and isLastPage tell the view whether
            // more can be loaded, and promise is handed on as given.
            mView.onRefreshList(users, isLastUsers, isLastPage, promise);
        }
    }

    @Override
    public void onCancelBanSuccess(int operatePosition) {
        if (null != mView) {
            // The position is returned as received, so the view can update that row.
            mView.onCancelBanSuccess(operatePosition);
        }
    }
}
