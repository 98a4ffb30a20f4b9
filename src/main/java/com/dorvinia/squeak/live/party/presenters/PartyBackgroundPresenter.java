/*
 * Holds the background component's view and a PartyBackgroundModel that uses this presenter as its
 * callback, and returns that model from getModel. None of the lifecycle hooks pass anything on to
 * the view or the model.
 */
package com.dorvinia.squeak.live.party.presenters;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.party.components.IPartyBackgroundComponent;
import com.dorvinia.squeak.live.party.models.model.PartyBackgroundModel;

public class PartyBackgroundPresenter implements IPartyBackgroundComponent.IPresenter, IPartyBackgroundComponent.IModel.ICallback {

    private IPartyBackgroundComponent.IView mView;
    private IPartyBackgroundComponent.IModel mModel;

    public PartyBackgroundPresenter(IPartyBackgroundComponent.IView iView) {
        this.mView = iView;
        // Passing this makes the presenter the model's callback target, so the model is ready as
        // soon as the constructor returns.
        mModel = new PartyBackgroundModel(this);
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

    }
}
