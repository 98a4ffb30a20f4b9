package com.braratix.dns.wheel

/** A timing wheel: tasks placed a delay (in the wheel's time unit) ahead run when their slot comes round. */
interface IWheel {
    fun addTask(task: IWheelTask, delayedTime: Int): Long
    fun cleanAllTask()
    fun isActive(): Boolean
    fun removeTask(taskId: Long): Boolean
    fun removeTask(domain: String): Boolean
    fun updateDelay(taskId: Long, delayedTime: Long): Long
    fun start()
    fun stop()
}
