package com.dorvinia.squeak.base.mvp;

/**
 * The view of an MVP component: it holds its presenter, and its screen calls onLifeCycleDestroy
 * when it is destroyed (BaseMvpComponent then destroys the presenter and the model).
 */
public interface IBaseView {
    IBasePresenter getPresenter();

    void setPresenter(IBasePresenter presenter);

    void onLifeCycleDestroy();
}
