package com.luojilab.component.componentlib.applicationlike;

/**
 * Stand-in for the DDComponent module entry point (not served by any registry). A module's AppLike
 * is created by name through Router.registerComponent, which calls onCreate; onStop undoes it.
 */
public interface IApplicationLike {
    void onCreate();

    void onStop();
}
