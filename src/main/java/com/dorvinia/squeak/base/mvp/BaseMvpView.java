package com.dorvinia.squeak.base.mvp;

import androidx.annotation.CallSuper;

/**
 * Base of the MVP views that are plain objects over a view tree (the region pickers): the view's
 * side of BaseMvpComponent. On destroy it ends its presenter and then the presenter's model.
 */
public abstract class BaseMvpView implements IBaseView {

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
