/*
 * Sends a party report from the introduction screen through a PartyIntroduceModel and passes the
 * success flag back to the view. Calls into the model and onto the view are each skipped when that
 * side is null. onDestroy hands teardown to the model.
 */
package com.dorvinia.squeak.live.party.presenters;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.party.components.IPartyIntroduceComponent;
import com.dorvinia.squeak.live.party.models.model.PartyIntroduceModel;

public class PartyIntroducePresenter implements IPartyIntroduceComponent.IPresenter, IPartyIntroduceComponent.IModel.ICallback{

    private IPartyIntroduceComponent.IView iView;
    private IPartyIntroduceComponent.IModel iModel;

    public PartyIntroducePresenter(IPartyIntroduceComponent.IView iView){
        this.iView = iView;
        iModel = new PartyIntroduceModel(this);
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
        return iModel;
    }

    @Override
    public void onDestroy() {
        if(iModel != null){
            iModel.onDestroy();
        }
    }

    @Override
    public void requestReportParty(long partyId, String content, String desc) {
        if(iModel != null){
            // The party id, content and description pass unchanged; the result comes back through
            // onReportPartyResult rather than as a return value.
            iModel.requestReportParty(partyId, content, desc);
        }
    }

    @Override
    public void onReportPartyResult(boolean isSuccess) {
        if(iView != null){
            // isSuccess is forwarded as is, whether true or false, so the view decides what to
            // show in each case.
            iView.onReportPartyResult(isSuccess);
        }
    }

}
