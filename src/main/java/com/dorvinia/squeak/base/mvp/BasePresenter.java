package com.dorvinia.squeak.base.mvp;

import android.content.Context;

/**
 * The base of the MVP presenters (written from its subclasses): keeps the context it is set up
 * with; start, stop and destroy do nothing unless a subclass adds to them. Subclasses give their
 * model through getModel.
 */
public abstract class BasePresenter implements IBasePresenter {

    protected Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void onStartLogic() {
    }

    @Override
    public void onStopLogic() {
    }

    @Override
    public void onDestroy() {
        mContext = null;
    }
}
