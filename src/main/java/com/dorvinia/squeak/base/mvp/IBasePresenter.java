package com.dorvinia.squeak.base.mvp;

import android.content.Context;

/**
 * The presenter side of the base MVP contract (written from the presenters that implement it):
 * set up with a context, started and stopped with its screen, destroyed with it; getModel gives
 * the model that is destroyed after it.
 */
public interface IBasePresenter {

    void init(Context context);

    void onStartLogic();

    void onStopLogic();

    void onDestroy();

    IBaseModel getModel();
}
