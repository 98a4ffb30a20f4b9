package com.dorvinia.squeak.base.mvp;

import android.content.Context;

/**
 * The presenter of an MVP component: set up with init, started and stopped with its screen, and
 * destroyed (before its model) when the component is.
 */
public interface IBasePresenter {
    void init(Context context);

    void onStartLogic();

    void onStopLogic();

    void onDestroy();

    IBaseModel getModel();
}
