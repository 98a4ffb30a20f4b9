package com.zentezo.component.cloudconfig

import com.zentezo.component.basetool.env.Component

/**
 * Receives the "extra" map of the cloudconfig component's environment config
 * (Environments.readComponentConfig), e.g. "request_host".
 */
interface CloudConfigTestListener : (Component?) -> Unit {
    fun callback(extra: Map<String, Any?>?)

    override fun invoke(component: Component?) {
        callback(component?.extra)
    }
}
