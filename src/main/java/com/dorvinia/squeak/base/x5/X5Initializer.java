/*
 * init only writes a single "initX5" log entry.
 */
package com.dorvinia.squeak.base.x5;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class X5Initializer {

    public static void init(Context context) {
        Ln.e("initX5");
    }
}
