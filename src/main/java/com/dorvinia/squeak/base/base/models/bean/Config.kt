package com.dorvinia.squeak.base.base.models.bean

/**
 * The distribute config the server hands out (stored as JSON under DISTRIBUTE_CONFIG and read
 * with Gson): outsideUrls lists the hosts whose links open in the system browser, not in the
 * app's web view.
 */
data class Config(val outsideUrls: List<String>? = null)
