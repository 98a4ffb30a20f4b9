package com.zentezo.component.basetool.env

/**
 * One environment entry of a component's config: the environment name, the component's server
 * host in it and extra server settings.
 */
data class ServerEnv(
    val env: String?,
    val serverHost: String?,
    val serverConfig: HashMap<String, Any>?
)
