package com.dorvinia.squeak.base.mvp;

/**
 * The model of an MVP component: its presenter destroys it with the component
 * (BaseMvpComponent.onLifeCycleDestroy), and tells it whether the component's life has ended.
 */
public interface IBaseModel {
    void onDestroy();

    void setLifeCycleDestroy(boolean isDestroy);
}
