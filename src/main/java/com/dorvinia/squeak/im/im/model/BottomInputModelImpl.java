/*
 * Model for the bottom input component; it only keeps the callback it is given, and its destroy
 * and lifecycle hooks do nothing.
 */
package com.dorvinia.squeak.im.im.model;

import com.dorvinia.squeak.im.im.contract.IBottomInputComponent;

public class BottomInputModelImpl implements IBottomInputComponent.IModel{

    private IBottomInputComponent.IModel.ICallback mCallback = null;

    public BottomInputModelImpl(IBottomInputComponent.IModel.ICallback callback){
        mCallback = callback;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {

    }
}
