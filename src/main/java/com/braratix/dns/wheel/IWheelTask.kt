package com.braratix.dns.wheel

/** A task the wheel timer runs once when its slot comes round; the wheel gives it its id. */
interface IWheelTask : Runnable {
    var taskId: Long
}
