package com.zentezo.component.push.lzpushbase.interfaces

/**
 * Hears that every push channel asked for in PushSdkManager.register has answered.
 * @param code the number of channels that registered
 */
interface IPushRegisterFinishListener {
    fun onRegisterFinish(code: Int)
}
