/*
 * Links the bottom input view to its model. The constructor keeps the view and creates
 * BottomInputModelImpl with this presenter as the model's callback, and getModel exposes that
 * model. All lifecycle hooks are empty.
 */
package com.dorvinia.squeak.im.im.presenter;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.im.im.contract.IBottomInputComponent;
import com.dorvinia.squeak.im.im.model.BottomInputModelImpl;

public class BottomInputPresenterImpl implements IBottomInputComponent.IPresenter, IBottomInputComponent.IModel.ICallback {
    private IBottomInputComponent.IView mView = null;
    private IBottomInputComponent.IModel mModel = null;

    public BottomInputPresenterImpl(IBottomInputComponent.IView view) {
        mView = view;
        // The model is given this presenter so it can report back through the ICallback interface.
        mModel = new BottomInputModelImpl(this);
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
