/*
 * Relays profile-card actions from a party user-info view to a PartyUserInfoModel built for one
 * party: voice playback, loading user info, checking relations and adding a friend. The model's
 * results come back through the callback methods to the view. onDestroy tears down and clears the
 * model, so any later request is silently dropped. Callbacks still reach the view as long as it is
 * set.
 */
package com.dorvinia.squeak.live.party.presenters;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.party.components.IPartyUserInfoComponent;
import com.dorvinia.squeak.live.party.models.model.PartyUserInfoModel;

public class PartyUserInfoPresenter implements IPartyUserInfoComponent.IPresenter, IPartyUserInfoComponent.IModel.ICallback {
    private IPartyUserInfoComponent.IView iView;
    private IPartyUserInfoComponent.IModel iModel;

    /**
     * The party id comes first here, while the other presenters take the view first.
     */
    public PartyUserInfoPresenter(long partyId, IPartyUserInfoComponent.IView iView) {
        this.iView = iView;
        // The model calls back into this presenter's ICallback methods.
        this.iModel = new PartyUserInfoModel(partyId, this);
    }

    @Override
    public IBaseModel getModel() {
        return iModel;
    }

    @Override
    public void onDestroy() {
        if (iModel != null) {
            iModel.onDestroy();
            // Once this is null, every request method below does nothing.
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

    @Override
    public void playVoiceHandle() {
        if (iModel != null) {
            iModel.playVoiceHandle();
        }
    }

    @Override
    public void requestUserInfo(long userId) {
        if (iModel != null) {
            iModel.requestUserInfo(userId);
        }
    }

    /**
     * Relations are answered through onShowRelations as a single friend flag.
     */
    @Override
    public void requestUsersRelations(long userId) {
        if (iModel != null) {
            iModel.requestUsersRelations(userId);
        }
    }

    @Override
    public void requestAddFriend(long targetUserId) {
        if (iModel != null) {
            iModel.requestAddFriend(targetUserId);
        }
    }

    @Override
    public void onStartPlayVoice() {
        if (iView != null) {
            iView.onStartPlayVoice();
        }
    }

    @Override
    public void onStopPlayVoice() {
        if (iView != null) {
            iView.onStopPlayVoice();
        }
    }

    @Override
    public void onPlayVoiceHandleFail(String promptMsg) {
        if (iView != null) {
            iView.onPlayVoiceHandleFail(promptMsg);
        }
    }

    @Override
    public void onShowUserInfo(String head, String auditting, String name, String sign, String id, String url) {
        if (iView != null) {
            iView.onShowUserInfo(head, auditting, name, sign, id, url);
        }
    }

    @Override
    public void onShowToast(String promptMsg) {
        if (iView != null) {
            iView.onShowToast(promptMsg);
        }
    }

    @Override
    public void onShowRelations(boolean isFriend) {
        if (iView != null) {
            iView.onShowRelations(isFriend);
        }
    }

    @Override
    public void onAddFriendSuccess() {
        if (iView != null) {
            iView.onAddFriendSuccess();
        }
    }
}
