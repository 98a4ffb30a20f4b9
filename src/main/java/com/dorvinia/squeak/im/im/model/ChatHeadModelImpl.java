/*
 * Model for the chat header component; it stores the given callback, and both onDestroy and
 * setLifeCycleDestroy are empty.
 */
package com.dorvinia.squeak.im.im.model;

import com.dorvinia.squeak.im.im.contract.IChatHeadComponent;

public class ChatHeadModelImpl implements IChatHeadComponent.IModel{

    private IChatHeadComponent.IModel.ICallback mCallback = null;

    public  ChatHeadModelImpl(IChatHeadComponent.IModel.ICallback callback){
        mCallback = callback;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {

    }
}
