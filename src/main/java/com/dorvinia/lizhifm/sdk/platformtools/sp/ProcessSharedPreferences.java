package com.dorvinia.lizhifm.sdk.platformtools.sp;

import android.content.Context;

import com.zentezo.component.basetool.common.rpc.RemotePreferences;

/**
 * A preference store that reads and writes the same values from every process of the app (the
 * device id lives in one): each read and each commit goes through SharedPreferencesProvider.
 */
public class ProcessSharedPreferences extends RemotePreferences {

    public ProcessSharedPreferences(Context context, String name) {
        super(context, name);
    }
}
