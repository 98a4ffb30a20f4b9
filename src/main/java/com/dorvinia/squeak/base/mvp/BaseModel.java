package com.dorvinia.squeak.base.mvp;

/**
 * A model that keeps whether its component's life has ended, so late results can be dropped.
 */
public abstract class BaseModel implements IBaseModel {

    private boolean lifeCycleDestroy;

    @Override
    public void onDestroy() {
        lifeCycleDestroy = true;
    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {
        lifeCycleDestroy = isDestroy;
    }
}
