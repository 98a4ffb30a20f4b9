/*
 * Destroys the presenter, then its model, on lifecycle destroy; a null presenter or model is
 * skipped.
 */
package com.dorvinia.squeak.base.mvp;

import androidx.annotation.CallSuper;

public abstract class BaseMvpComponent implements IBaseView {

    /**
     * Overrides must call super, or the presenter and model are never destroyed.
     */
    @CallSuper
    @Override
    public void onLifeCycleDestroy() {
        final IBasePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
            final IBaseModel model = presenter.getModel();
            if (model != null) {
                model.onDestroy();
            }
        }
    }
}
