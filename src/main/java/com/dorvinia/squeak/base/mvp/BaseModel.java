package com.dorvinia.squeak.base.mvp;

/**
 * The base of the MVP models (written from its subclasses and MvpBaseObserver): remembers whether
 * its screen is destroyed, so that results that arrive later are dropped.
 */
public abstract class BaseModel implements IBaseModel {

    private volatile boolean mLifeCycleDestroy;

    @Override
    public void onDestroy() {
        mLifeCycleDestroy = true;
    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {
        mLifeCycleDestroy = isDestroy;
    }

    public boolean isLifeCycleDestroy() {
        return mLifeCycleDestroy;
    }
}
