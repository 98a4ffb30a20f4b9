package com.dorvinia.squeak.base.mvp;

/**
 * The model side of the base MVP contract (written from the models that implement it).
 */
public interface IBaseModel {

    void onDestroy();

    void setLifeCycleDestroy(boolean isDestroy);
}
