package com.zentezo.component.cloudconfig.data

/**
 * The body of a config request: the module keys held, each with the version held.
 */
class ConfigRequestBody(var configKeys: Map<String, Int>? = null)
