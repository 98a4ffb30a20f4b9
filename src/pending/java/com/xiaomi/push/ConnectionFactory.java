/*
 * Abstract factory that builds a PushConnection for a given context and host.
 */
package com.xiaomi.push;

import android.content.Context;

public abstract class ConnectionFactory {
    public abstract PushConnection createConnection(Context context, String host);
}
