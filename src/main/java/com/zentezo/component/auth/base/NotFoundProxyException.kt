package com.zentezo.component.auth.base

/**
 * Thrown by AuthProxyProvider.getProxy when no proxy is registered for the platform.
 */
class NotFoundProxyException(val platformType: Int) :
    RuntimeException("not found auth proxy for platform $platformType")
