/*
 * Relays party-list refreshes. refreshPartyingUser asks ConversationPartyingModel to fetch, and
 * the model calls back onGetPartyingUser with the built beans. These go straight to the view's
 * renderPartyingUser. Lifecycle hooks are empty.
 */
package com.dorvinia.squeak.im.im.presenter;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.im.im.bean.PartyRecommendMediaCardBean;
import com.dorvinia.squeak.im.im.component.IConversationPartyComponent;
import com.dorvinia.squeak.im.im.models.ConversationPartyingModel;

import java.util.List;

public class ConversationPartyingPresenter implements IConversationPartyComponent.IPresenter, IConversationPartyComponent.IModel.ICallback {
    private IConversationPartyComponent.IView mView;
    private IConversationPartyComponent.IModel mModel;


    public ConversationPartyingPresenter(IConversationPartyComponent.IView view) {
        mView = view;
        // This presenter is passed in as the model's callback, which closes the request and result
        // loop.
        mModel = new ConversationPartyingModel(this);
    }

    @Override
    public IBaseModel getModel() {
        return mModel;
    }

    @Override
    public void onDestroy() {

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
    public void refreshPartyingUser() {
        mModel.refreshPartyingUser();
    }

    @Override
    public void onGetPartyingUser(List<PartyRecommendMediaCardBean> partyingUserList) {
        // The list may be empty when the server returned no parties.
        mView.renderPartyingUser(partyingUserList);
    }
}
