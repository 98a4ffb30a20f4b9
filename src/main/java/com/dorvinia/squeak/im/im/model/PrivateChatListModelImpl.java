/*
 * Model for the private chat list component; it holds the callback passed to the constructor, and
 * its two lifecycle methods have empty bodies.
 */
package com.dorvinia.squeak.im.im.model;

import com.dorvinia.squeak.im.im.contract.IPrivateChatListComponent;

public class PrivateChatListModelImpl implements IPrivateChatListComponent.IModel{

    private IPrivateChatListComponent.IModel.ICallback mCallback = null;

    public PrivateChatListModelImpl(IPrivateChatListComponent.IModel.ICallback callback){
        mCallback = callback;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {

    }
}
