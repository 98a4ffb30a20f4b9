/*
 * Chooses the push service hosts. Release builds always get the production host. Debug builds
 * compare ServerEnv.getServer() with enum constant names, and only PREALPHA switches to a staging
 * host.
 */
package com.dorvinia.squeak.base.url

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils
import com.dorvinia.squeak.base.base.net.ServerEnv

class PushUrls {
    companion object {
        /**
         * In debug builds, PROD, DEV and any unmatched server name all return the same host as
         * release builds. For example, server "PREALPHA" gives devicereg-staging.example.
         */
        val pushTokenHost: String
            get() {
                BlockTracer2.enter(55580)
                val host = if (ApplicationUtils.IS_DEBUG) {
                    val server: String = ServerEnv.getServer()
                    when {
                        server == ServerEnv.PREALPHA.name -> {
                            "devicereg-staging.example"
                        }
                        server == ServerEnv.PROD.name -> {
                            "devicereg.example"
                        }
                        server == ServerEnv.DEV.name -> {
                            "devicereg.example"
                        }
                        else -> {
                            "devicereg.example"
                        }
                    }
                } else {
                    "devicereg.example"
                }
                BlockTracer2.exit(55580)
                return host
            }

        /**
         * Uses the same selection as pushTokenHost but over the notify hosts. It is recomputed on
         * every read, so a server change is picked up on the next access.
         */
        val growthPushHost: String
            get() {
                BlockTracer2.enter(55579)
                var url = if (ApplicationUtils.IS_DEBUG) {
                    val server: String = ServerEnv.getServer()
                    when {
                        server == ServerEnv.PREALPHA.name ->
                            "notify-staging.example"
                        server == ServerEnv.PROD.name ->
                            "notify.example"
                        server == ServerEnv.DEV.name ->
                            "notify.example"
                        else ->
                            "notify.example"
                    }
                } else {
                    "notify.example"
                }
                BlockTracer2.exit(55579)
                return url
            }
    }
}
