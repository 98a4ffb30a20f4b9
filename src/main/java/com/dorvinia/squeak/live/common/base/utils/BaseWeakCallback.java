/*
 * Holds the callback target through a weak reference, so a pending response does not keep it
 * alive; onResponse(T) forwards to the two-argument form only while the target still exists.
 */
package com.dorvinia.squeak.live.common.base.utils;

import androidx.annotation.CallSuper;

import java.lang.ref.WeakReference;

public abstract class BaseWeakCallback <R,T> implements BaseCallback<T> {
    private WeakReference<R> mReference;

    public BaseWeakCallback(R r){
        mReference = new WeakReference<>(r);
    }

    public R getReference() {
        return mReference != null ? mReference.get() : null;
    }

    public void setReference(R r) {
        this.mReference = new WeakReference<>(r);
    }

    /**
     * Subclasses that override this must call super, or the two-argument onResponse is never
     * reached; a collected target silently drops the response.
     */
    @CallSuper
    @Override
    public void onResponse(T t) {
        R r = getReference();
        if (r != null) {
            onResponse(r,t);
        }
    }

    /**
     * 请求成功回调
     * @param r
     * @param t
     */
    public abstract void onResponse(R r,T t);
}
