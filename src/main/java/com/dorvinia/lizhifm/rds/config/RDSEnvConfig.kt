package com.dorvinia.lizhifm.rds.config

/**
 * The report host the agent resolved at init (config, then the "rds" environment extra, then the
 * default); every upload URL starts with it.
 */
class RDSEnvConfig {
    var host: String = ""
}
