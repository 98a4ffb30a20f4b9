/*
 * Links the private chat list view to PrivateChatListModelImpl. The constructor creates the model
 * with this presenter as its callback, and getModel returns it. The lifecycle hooks do nothing.
 */
package com.dorvinia.squeak.im.im.presenter;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.im.im.contract.IPrivateChatListComponent;
import com.dorvinia.squeak.im.im.model.PrivateChatListModelImpl;

public class PrivateChatListPresenterImpl implements IPrivateChatListComponent.IPresenter, IPrivateChatListComponent.IModel.ICallback {
    private IPrivateChatListComponent.IView mView = null;
    private IPrivateChatListComponent.IModel mModel = null;

    public PrivateChatListPresenterImpl(IPrivateChatListComponent.IView view) {
        mView = view;
        // Model and view are fixed at construction; nothing here replaces them.
        mModel = new PrivateChatListModelImpl(this);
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
