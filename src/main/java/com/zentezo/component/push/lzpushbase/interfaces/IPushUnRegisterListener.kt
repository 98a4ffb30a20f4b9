package com.zentezo.component.push.lzpushbase.interfaces

/**
 * Result of unregistering one push channel.
 */
interface IPushUnRegisterListener {
    fun onUnRegisterListener(success: Boolean, message: String?)
}
