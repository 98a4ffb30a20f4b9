package com.dorvinia.squeak.base.mvp;

/**
 * The view side of the base MVP contract (written from BaseMvpComponent and the components that
 * implement it): a view gives its presenter and is told when its screen is destroyed.
 */
public interface IBaseView {

    IBasePresenter getPresenter();

    void onLifeCycleDestroy();
}
