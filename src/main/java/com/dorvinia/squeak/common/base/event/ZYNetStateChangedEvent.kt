package com.dorvinia.squeak.common.base.event

/**
 * Posted on EventBus when the app's network state changes: code 0 means no network, 1 connected;
 * flags carries the detail of the change (0 for a plain change).
 */
class ZYNetStateChangedEvent(val code: Int, val flags: Int = 0)
