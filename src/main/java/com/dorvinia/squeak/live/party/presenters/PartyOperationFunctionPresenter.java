/*
 * Relays comment-ban, admin and guest operations from a party-room function view to a
 * PartyOperationFunctionModel built for one party, and relays the model's results back. Requests
 * pass through only while the model reference is set, and results only while the view is set.
 * onDestroy tears the model down and clears it, so any request after destruction is silently
 * dropped.
 */
package com.dorvinia.squeak.live.party.presenters;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.party.components.IPartyOperationFunctionComponent;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.models.model.PartyOperationFunctionModel;

public class PartyOperationFunctionPresenter implements IPartyOperationFunctionComponent.IPresenter, IPartyOperationFunctionComponent.IModel.ICallback {
    private IPartyOperationFunctionComponent.IView iView;
    private IPartyOperationFunctionComponent.IModel iModel;

    public PartyOperationFunctionPresenter(IPartyOperationFunctionComponent.IView iView, long partyId) {
        this.iView = iView;
        // The model reports back through the ICallback methods of this presenter.
        this.iModel = new PartyOperationFunctionModel(this, partyId);
    }

    @Override
    public IBaseModel getModel() {
        return iModel;
    }

    @Override
    public void onDestroy() {
        if (iModel != null) {
            iModel.onDestroy();
            // Clearing the field makes every later request method a no-op instead of reaching a
            // destroyed model.
            iModel = null;
        }
    }

    @Override
    public void onStopLogic() {

    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void onStartLogic() {

    }

    /**
     * The operated user's role travels with the request and comes back in
     * onOperateCommentBanSuccess, so the view gets it without keeping its own copy.
     */
    @Override
    public void operateCommentBan(User operatedUser, boolean isForbiddenComment, int operatedUserRole) {
        if (iModel != null) {
            iModel.operateCommentBan(operatedUser, isForbiddenComment, operatedUserRole);
        }
    }

    @Override
    public void operateAdmin(User operatedUser, boolean isSetAdmin) {
        if (iModel != null) {
            iModel.operateAdmin(operatedUser, isSetAdmin);
        }
    }

    @Override
    public void operateGuest(User operatedUser, int operateType) {
        if (iModel != null) {
            iModel.operateGuest(operatedUser, operateType);
        }
    }

    @Override
    public void onOperateCommentBanSuccess(User operatedUser, boolean isForbiddenComment, int operatedUserRole) {
        if (iView != null) {
            iView.onOperateCommentBanSuccess(operatedUser, isForbiddenComment, operatedUserRole);
        }
    }

    /**
     * The model-side name has no "Success" suffix, but it is forwarded to the view's
     * onOperateAdminSuccess.
     */
    @Override
    public void onOperateAdmin(User operatedUser, boolean isSetAdmin) {
        if (iView != null) {
            iView.onOperateAdminSuccess(operatedUser, isSetAdmin);
        }
    }

    @Override
    public void onOperateGuestSuccess(User operatedUser, int operateType) {
        if (iView != null) {
            iView.onOperateGuestSuccess(operatedUser, operateType);
        }
    }

    @Override
    public void onShowToast(String promptMsg) {
        if (iView != null) {
            iView.onShowToast(promptMsg);
        }
    }

    @Override
    public void onHandleDialog() {
        if (iView != null) {
            iView.onHandleDialog();
        }
    }
}
