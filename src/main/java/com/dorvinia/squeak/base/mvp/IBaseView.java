package com.dorvinia.squeak.base.mvp;

/**
 * The view side of the base MVP contract, which every component's IView extends (written from the views
 * that implement it): it holds its presenter, and is told when its screen is destroyed. The defaults let a
 * view that keeps no presenter or has nothing to release leave them out.
 */
public interface IBaseView {

    default void setPresenter(IBasePresenter presenter) {
    }

    default IBasePresenter getPresenter() {
        return null;
    }

    default void onLifeCycleDestroy() {
    }
}
