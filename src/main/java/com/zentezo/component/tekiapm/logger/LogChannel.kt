package com.zentezo.component.tekiapm.logger

/** Where ApmLogger's lines go (by default the base Logger). */
interface LogChannel {
    fun log(level: Int, tag: String, msg: String?)

    fun log(level: Int, tag: String, msg: String?, error: Throwable?)
}
