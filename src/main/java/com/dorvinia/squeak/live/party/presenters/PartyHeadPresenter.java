/*
 * Runs the party header. The view's requests to follow the owner or to update the introduction go
 * to a PartyHeadModel. The show requests read the owner info and introduction held by the model
 * and pass them to the matching view dialog or popup. The model reports follow success, owner
 * changes and follow-button state back here, and these go on to the view. iView is used without a
 * null check, so the view must stay set while this class is in use.
 */
package com.dorvinia.squeak.live.party.presenters;

import android.content.Context;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.party.components.IPartyHeadComponent;
import com.dorvinia.squeak.live.party.models.bean.PartyBaseInfo;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.models.model.PartyHeadModel;

public class PartyHeadPresenter implements IPartyHeadComponent.IPresenter, IPartyHeadComponent.IModel.ICallback {

    private IPartyHeadComponent.IView iView;
    private IPartyHeadComponent.IModel iModel;

    public PartyHeadPresenter(IPartyHeadComponent.IView view) {
        this.iView = view;
        iModel = new PartyHeadModel(this);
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
        iModel.onDestroy();
    }

    @Override
    public void updateIntroduce(PartyBaseInfo introduce) {
        iModel.updateIntroduce(introduce);
    }

    @Override
    public void followUser(ILifecycleListener<FragmentEvent> context) {
        // The fragment lifecycle listener goes to the model together with the follow request.
        iModel.requestFollowUser(context);
    }

    @Override
    public void showOwnerUserInfo() {
        // Owner info is read from the model at call time, so the dialog shows whatever the model
        // holds at that moment.
        iView.showOwnerUserInfoDialog(iModel.getOwnerInfo());
    }

    @Override
    public void showPartyIntroduce() {
        // Owner info and introduction are both read fresh from the model and passed to the view
        // together.
        iView.showPartyIntroduce(iModel.getOwnerInfo(), iModel.getIntroduce());
    }

    @Override
    public void showGiftPopup() {
        iView.onShowGiftPopup(iModel.getOwnerInfo());
    }

    @Override
    public void onFollowUserComplete() {

    }

    @Override
    public void onFollowUserSuccess() {
        iView.renderFollowSuccess();
    }

    @Override
    public void onFollowUserFail() {

    }

    @Override
    public void onOwnerChanged(User owner) {
        // The new owner from the model goes straight to the view.
        iView.updateOwner(owner);
    }

    @Override
    public void onChangeUserLiveStatus(long partyId) {

    }

    @Override
    public void onUpdateFollowStatus(boolean isFollowMode) {
        // The follow-mode flag passes unchanged to the button.
        iView.updateFollowButton(isFollowMode);
    }
}
