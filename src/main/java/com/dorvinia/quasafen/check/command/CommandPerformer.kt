package com.dorvinia.quasafen.check.command

/**
 * A network-check command that runs and can be stopped (LongLink). It is a Runnable like the
 * other probe commands (HttpCommand, PingCommand), so CommandRunner can run it.
 */
interface CommandPerformer : Runnable {
    fun stop()
}
