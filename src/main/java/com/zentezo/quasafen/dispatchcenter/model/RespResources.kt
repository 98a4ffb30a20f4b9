package com.zentezo.quasafen.dispatchcenter.model

import com.google.gson.annotations.SerializedName

/**
 * What the dispatch center hands out for one app: its resource hosts (the config's
 * dispatchCenter.resources). DispatchCenterCache keeps one per app id, saved as JSON.
 */
data class RespResources(
    @SerializedName("resources")
    var resources: List<String>? = null
)
