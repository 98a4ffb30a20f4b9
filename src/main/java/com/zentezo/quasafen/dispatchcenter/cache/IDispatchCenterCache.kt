package com.zentezo.quasafen.dispatchcenter.cache

import com.zentezo.quasafen.dispatchcenter.model.RespResources

/**
 * The dispatch center's cache of resources per app id (DispatchCenterCache keeps them in memory
 * and in MMKV).
 */
internal interface IDispatchCenterCache {

    fun save(newResources: RespResources, appId: String): Boolean

    fun getResources(appId: String): RespResources?

    fun clean(): Boolean

    /** Drops the resources saved under the "unknown" key. */
    fun cleanUnknownCache()
}
