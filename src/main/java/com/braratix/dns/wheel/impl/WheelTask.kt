package com.braratix.dns.wheel.impl

import com.braratix.dns.wheel.IWheelTask

/** A wheel task for one domain (the wheel keeps at most one a domain): runs the action with it. */
open class WheelTask(val domain: String, private val action: (String) -> Unit) : IWheelTask {
    override var taskId: Long = 0

    override fun run() {
        action(domain)
    }
}
