/*
 * Stores the latest Activity or Fragment lifecycle state as one int code. changeLifecycleState
 * sets it, and getState and isRelease read it. Activity codes run 1 to 6 and Fragment codes run 7
 * to 17, so one field serves both kinds of owner.
 */
package com.dorvinia.lizhifm.sdk.platformtools.model;

/**
 * 用于Activity、Fragment生命周期订阅
 */
public class LifecycleObservable {
    public static final int ACTIVITY_CREATED = 1;
    public static final int ACTIVITY_STARTED = 2;
    public static final int ACTIVITY_RESUMED = 3;
    public static final int ACTIVITY_PAUSED = 4;
    public static final int ACTIVITY_STOPPED = 5;
    public static final int ACTIVITY_DESTROYED = 6;

    public static final int FRAGMENT_ATTACH = 7;
    public static final int FRAGMENT_CREATE = 8;
    public static final int FRAGMENT_CREATEVIEW = 9;
    public static final int FRAGMENT_ACTIVITYCREATED = 10;
    public static final int FRAGMENT_START = 11;
    public static final int FRAGMENT_RESUME = 12;
    public static final int FRAGMENT_PAUSE = 13;
    public static final int FRAGMENT_STOP = 14;
    public static final int FRAGMENT_DESTROYVIEW = 15;
    public static final int FRAGMENT_DESTROY = 16;
    public static final int FRAGMENT_DETACH = 17;

    /**
     * Starts at 0, which matches no constant, so a fresh instance is in no known state and is not
     * released.
     */
    private int mState;

    public void changeLifecycleState(int mState) {
        this.mState = mState;
    }

    /**
     * 获取生命周期状态
     */
    public int getState() {
        return mState;
    }

    /**
     * 判断Activity / Fragment 生命周期是否已进入销毁阶段
     */
    public boolean isRelease() {
        // True for a destroyed Activity or for a Fragment whose view is destroyed, or which is
        // destroyed or detached; for example 13 (paused) gives false and 15 gives true.
        return mState == ACTIVITY_DESTROYED
                || mState == FRAGMENT_DESTROYVIEW
                || mState == FRAGMENT_DESTROY
                || mState == FRAGMENT_DETACH;
    }
}
