/*
 * Links the party loading overlay to a PartyLoadingModel built with this presenter as its
 * callback. Only hideLoadingView reaches the view.
 */
package com.dorvinia.squeak.live.party.presenters;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.party.components.IPartyLoadingComponent;
import com.dorvinia.squeak.live.party.models.model.PartyLoadingModel;

public class PartyLoadingPresenter implements IPartyLoadingComponent.IPresenter, IPartyLoadingComponent.IModel.ICallback {

    private IPartyLoadingComponent.IView iView;
    private IPartyLoadingComponent.IModel iModel;

    public PartyLoadingPresenter(IPartyLoadingComponent.IView iView) {
        this.iView = iView;
        iModel = new PartyLoadingModel(this);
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
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {
        // iView is used without a null check, so the view given to the constructor must not be
        // null when hiding.
        iView.hideLoadingView();
    }

    @Override
    public IBaseModel getModel() {
        return iModel;
    }

    @Override
    public void onDestroy() {

    }
}
