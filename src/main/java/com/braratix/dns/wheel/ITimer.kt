package com.braratix.dns.wheel

/** The tick that turns a wheel. */
interface ITimer {
    fun start()
    fun stop()
    fun isActive(): Boolean
}
