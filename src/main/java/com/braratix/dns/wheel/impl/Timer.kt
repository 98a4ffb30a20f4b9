package com.braratix.dns.wheel.impl

import com.braratix.dns.wheel.ITimer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** Runs the tick every interval seconds on its own daemon thread, from start until stop. */
class Timer(private val interval: Int, private val tick: Runnable) : ITimer {

    private var executor: ScheduledExecutorService? = null

    @Synchronized
    override fun start() {
        if (executor != null) return
        executor = Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "QUASAFEN_DNS.Timer").apply { isDaemon = true }
        }.also {
            val period = maxOf(1, interval).toLong()
            it.scheduleAtFixedRate(tick, period, period, TimeUnit.SECONDS)
        }
    }

    @Synchronized
    override fun stop() {
        executor?.shutdownNow()
        executor = null
    }

    @Synchronized
    override fun isActive(): Boolean = executor != null
}
