/*
 * A single shared instance holds the token-producing lambda that PayLauncher.Config.setTokenGetter
 * stores. fetchToken calls that lambda again on each request and passes the token to the callback.
 */
package com.zentezo.component.paylauncher.internal

import com.zentezo.component.paylauncher.util.PayLauncherLogger

class TokenGetter private constructor() {
    private var getter: (() -> String)? = null

    fun fetchToken(action: (String) -> Unit) {
        val currentGetter = getter
        // With no getter set, only an error is logged, and action is never called.
        if (currentGetter == null) {
            PayLauncherLogger.error("TokenGetter", "getter can't be null!", null)
            return
        }
        action(currentGetter())
    }

    fun setGetter(getter: () -> String) {
        this.getter = getter
    }

    companion object Factory {
        private val instance = TokenGetter()

        fun getInstance(): TokenGetter {
            return instance
        }
    }
}
