/*
 * Keeps process-wide default and backup HTTP host arrays for app DNS behind synchronized
 * properties, and reads the HTTP router list from NetSource on demand.
 */
package com.dorvinia.lizhifm.quasafen.util

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.quasafen.services.stn.NetSource
import kotlin.jvm.Synchronized

object ITAppDnsHttpUtils {

    // appdns http host
    @JvmField var DEFAULT_HTTP_HOSTS: Array<String?> = arrayOfNulls<String>(0)// default
    var BACKUP_HTTP_HOSTS: Array<String?> = arrayOfNulls<String>(0)// default


    @get:Synchronized
    @set:Synchronized
    var defaultHttpHosts: Array<String?>?
        get() = DEFAULT_HTTP_HOSTS
        set(mDefaultHttpHosts) {
            // A null argument keeps the current array, so the getter never returns null despite
            // its nullable type.
            if (mDefaultHttpHosts != null)
                DEFAULT_HTTP_HOSTS = mDefaultHttpHosts
        }

    @get:Synchronized
    @set:Synchronized
    var backupHttpHosts: Array<String?>?
        get() = BACKUP_HTTP_HOSTS
        set(mBackupHttpHosts) {
            if (mBackupHttpHosts != null)
                BACKUP_HTTP_HOSTS = mBackupHttpHosts
        }


    /**
     * 从 NetSource 读取 http 路由配置
     */
    val httpAppDnsHostFromAppConfig: Array<String>?
        get() {
            BlockTracer2.enter(41514)
            // Fetched again on every access; nothing is cached here.
            val result = NetSource.httpRouter
            BlockTracer2.exit(41514)
            return result
        }
}
