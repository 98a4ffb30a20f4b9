/*
 * Links the party's bottom input bar to a PartyBottomInputModel built from the party id.
 * sendComment reads the typed text from the view and gives it to the model. The model calls back
 * through onSendHandlePre, onToastTip, onGetSeatState and onRenderBottomView, and this class
 * relays each of those to the view. Every relay is skipped when no view is held, and onDestroy
 * hands teardown to the model.
 */
package com.dorvinia.squeak.live.party.presenters;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.party.components.IPartyBottomInputComponent;
import com.dorvinia.squeak.live.party.models.model.PartyBottomInputModel;

public class PartyBottomInputPresenter implements IPartyBottomInputComponent.IPresenter, IPartyBottomInputComponent.IModel.ICallback{

    private IPartyBottomInputComponent.IView iView;
    private IPartyBottomInputComponent.IModel iModel;

    public PartyBottomInputPresenter(Long partyId, IPartyBottomInputComponent.IView iView){
        this.iView = iView;
        // The model gets this presenter as its callback, so its notices arrive here and are
        // forwarded to iView.
        iModel = new PartyBottomInputModel(partyId, this);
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
    public void sendComment() {
        if(null != iView){
            // The text is read from the view at the moment of sending; when iView is null nothing
            // is sent at all.
            iModel.sendComment(iView.getEditText());
        }
    }

    @Override
    public void onToastTip(String desc) {
        if(null != iView){
            iView.onToastTip(desc);
        }
    }

    @Override
    public void onSendHandlePre() {
        if(null != iView){
            // When the model signals onSendHandlePre, the input field is emptied and the keyboard
            // hidden.
            iView.setEditText("");
            iView.hideAllKeyboard();
        }
    }

    @Override
    public void onGetSeatState(boolean isWaiting, boolean isOnSeat, boolean isOpenMicWaiting) {
        if(null != iView){
            // The three flags from the model pass unchanged, so the view alone decides how the
            // seat button looks for each combination.
            iView.renderSeatButtonStatus(isWaiting, isOnSeat, isOpenMicWaiting);
        }
    }

    @Override
    public void onRenderBottomView() {
        if(null != iView) {
            iView.onRenderBottomView();
        }
    }

    @Override
    public IBaseModel getModel() {
        return iModel;
    }

    @Override
    public void onDestroy() {
        // Lets the model release what it holds when the presenter goes away.
        if(null != iModel) {
            iModel.onDestroy();
        }
    }
}
