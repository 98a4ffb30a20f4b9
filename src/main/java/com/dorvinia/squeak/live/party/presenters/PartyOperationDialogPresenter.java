/*
 * Relays moderation requests from a party-room operation dialog to a model bound to one party, and
 * relays the model's results back to the dialog. The constructor builds a
 * PartyOperationDialogModel with this presenter as its callback, so requests go out through the
 * presenter methods and results come back through the ICallback methods. Each forward happens only
 * while the target reference is set. The view queries fall back to null, 0 or false when there is
 * no view.
 */
package com.dorvinia.squeak.live.party.presenters;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.party.components.IPartyOperationDialogComponent;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.models.model.PartyOperationDialogModel;

/**
 * One object fills both roles: the view calls the IPresenter side, and the model calls the
 * ICallback side.
 */
public class PartyOperationDialogPresenter implements IPartyOperationDialogComponent.IPresenter, IPartyOperationDialogComponent.IModel.ICallback {
    private IPartyOperationDialogComponent.IView iView;
    private IPartyOperationDialogComponent.IModel iModel;

    public PartyOperationDialogPresenter(IPartyOperationDialogComponent.IView iView, long partyId) {
        this.iView = iView;
        // Passing this is what routes the model's results into the callback methods below. The
        // partyId is fixed for the model's whole life.
        this.iModel = new PartyOperationDialogModel(this, partyId);
    }

    @Override
    public IBaseModel getModel() {
        return iModel;
    }

    @Override
    public void onDestroy() {
        // Only the model is told to tear down, and the iModel field stays set afterwards. The view
        // reference is not released here.
        if (iModel != null) {
            iModel.onDestroy();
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

    @Override
    public void requestOperatedUserStatus(User operatedUser, int operateArea, int operatedUserRole, int seatPosition) {
        if (iModel != null) {
            iModel.requestOperatedUserStatus(operatedUser, operateArea, operatedUserRole, seatPosition);
        }
    }

    @Override
    public void operateCommentBan(User operatedUser, boolean isForbiddenComment) {
        if (iModel != null) {
            iModel.operateCommentBan(operatedUser, isForbiddenComment);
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
    public void operateHost(User operatedUser, int operateType) {
        if (iModel != null) {
            iModel.operateHost(operatedUser, operateType);
        }
    }

    @Override
    public void operateSeat(int operateType, int seatPosition) {
        if (iModel != null) {
            iModel.operateSeat(operateType, seatPosition);
        }
    }

    @Override
    public void onShowGuestAreaDialog(User operatedUser, int operatedUserRole, int operateArea, int seatPosition, boolean isForbiddenComment) {
        if (iView != null) {
            iView.onShowGuestAreaDialog(operatedUser, operatedUserRole, operateArea, seatPosition, isForbiddenComment);
        }
    }

    @Override
    public void onShowCommentAreaDialog(User operatedUser, int operateArea, boolean isForbiddenComment) {
        if (iView != null) {
            iView.onShowCommentAreaDialog(operatedUser, operateArea, isForbiddenComment);
        }
    }

    @Override
    public void onOperateCommentBanSuccess(User operatedUser, boolean isForbiddenComment) {
        if (iView != null) {
            iView.onOperateCommentBanSuccess(operatedUser, isForbiddenComment);
        }
    }

    @Override
    public void onOperateAdminSuccess(User operatedUser, boolean isSetAdmin) {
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

    /**
     * The second argument here is the operated user's role, not the operateType that operateHost
     * was called with.
     */
    @Override
    public void onOperateHostSuccess(User operatedUser, int operatedUserRole) {
        if (iView != null) {
            iView.onOperateHostSuccess(operatedUser, operatedUserRole);
        }
    }

    @Override
    public void onOperateSeatSuccess(int operateType, int operateSeatId) {
        if (iView != null) {
            iView.onOperateSeatSuccess(operateType, operateSeatId);
        }
    }

    @Override
    public void onShowToast(String promptMsg) {
        if (iView != null) {
            iView.onShowToast(promptMsg);
        }
    }

    /**
     * The model's onCloseDialog maps onto the view's closeDialog.
     */
    @Override
    public void onCloseDialog() {
        if (iView != null) {
            iView.closeDialog();
        }
    }

    @Override
    public User getCurrentOperatedUser() {
        // Without a view this returns null, so the caller must handle a missing user.
        return iView != null ? iView.getCurrentOperatedUser() : null;
    }

    @Override
    public int getCurrentOperateArea() {
        // Without a view this returns 0 rather than a real area.
        return iView != null ? iView.getCurrentOperateArea() : 0;
    }

    @Override
    public boolean isDialogShow() {
        // Without a view the dialog counts as not shown.
        return iView != null ? iView.isDialogShow() : false;
    }

    @Override
    public void onShowLoading() {
        // The model drives the loading indicator through this callback and onHideLoading.
        if (iView != null) {
            iView.showLoading();
        }
    }

    @Override
    public void onHideLoading() {
        if (iView != null) {
            iView.hideLoading();
        }
    }
}
