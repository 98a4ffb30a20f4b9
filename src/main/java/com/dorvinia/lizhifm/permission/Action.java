package com.dorvinia.lizhifm.permission;

/** Told the result of a permission request: the permissions granted, or those denied. */
public interface Action<T> {
    void onAction(T data);
}
