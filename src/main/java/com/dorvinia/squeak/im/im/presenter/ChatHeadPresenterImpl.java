/*
 * Links the chat header view to ChatHeadModelImpl. The constructor creates the model with this
 * presenter as its callback, and getModel exposes it. Every lifecycle hook is empty.
 */
package com.dorvinia.squeak.im.im.presenter;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.im.im.contract.IChatHeadComponent;
import com.dorvinia.squeak.im.im.model.ChatHeadModelImpl;

public class ChatHeadPresenterImpl implements IChatHeadComponent.IPresenter, IChatHeadComponent.IModel.ICallback {
    private IChatHeadComponent.IView mView = null;
    private IChatHeadComponent.IModel mModel = null;

    public ChatHeadPresenterImpl(IChatHeadComponent.IView view) {
        mView = view;
        // This presenter is the model's callback; view and model exist for the presenter's
        // lifetime.
        mModel = new ChatHeadModelImpl(this);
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
}
