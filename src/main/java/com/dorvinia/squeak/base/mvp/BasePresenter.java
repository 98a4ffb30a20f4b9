package com.dorvinia.squeak.base.mvp;

import android.content.Context;

/**
 * A presenter with nothing to do on init, start and stop; subclasses override what they need and
 * give their model.
 */
public abstract class BasePresenter implements IBasePresenter {

    @Override
    public void init(Context context) {
    }

    @Override
    public void onStartLogic() {
    }

    @Override
    public void onStopLogic() {
    }

    @Override
    public void onDestroy() {
    }
}
