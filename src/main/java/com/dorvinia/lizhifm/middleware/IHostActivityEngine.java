/*
 * Host hooks keyed by module name: update check, activity launch, and lookup of a listener IBinder
 * by function.
 */
package com.dorvinia.lizhifm.middleware;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public interface IHostActivityEngine {
    boolean checkPluginUpdate(Context context,String moduleName);
    void onStartActivity(Context context, Intent intent , String moduleName);
    IBinder getListenerBinder(String moduleName, String function);
}
