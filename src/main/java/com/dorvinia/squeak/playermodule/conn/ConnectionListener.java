package com.dorvinia.squeak.playermodule.conn;

import android.content.Context;

/**
 * @brief the connectionChange callback interface
 */
public interface ConnectionListener {
    /**
     * Called with a Context when the connection changes.
     */
    void connectionChange(Context context);
}
