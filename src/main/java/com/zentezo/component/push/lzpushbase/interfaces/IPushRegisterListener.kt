package com.zentezo.component.push.lzpushbase.interfaces

import com.zentezo.component.push.lzpushbase.bean.PushBean

/**
 * Result of registering one push channel.
 */
interface IPushRegisterListener {
    fun onRegisterListener(success: Boolean, bean: PushBean?)
}
