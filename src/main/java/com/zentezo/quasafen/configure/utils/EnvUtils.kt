/*
 * Obtains the "quasafen" Component configuration for the application context. The public
 * getEnvComponent returns the result of readSync, a direct synchronous SDK read. fromFile starts
 * an asynchronous read and blocks on the shared lock until its callback calls notifyAll or one
 * second passes. fromPrecompile reads a static "component" string from a class looked up by name
 * through reflection, then parses it. All three ways return null when no configuration is
 * obtained.
 */
package com.zentezo.quasafen.configure.utils

import com.zentezo.component.basetool.env.Component
import com.zentezo.component.basetool.env.Environments
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.socket.network.util.ApplicationUtils
import com.dorvinia.socket.network.util.NetUtil.logger
import com.dorvinia.socket.network.util.TAGUtils

class EnvUtils {
    companion object {
        /**
         * Monitor shared by wait2Millis, which waits on it, and notifyAllNotWait, which the read
         * callback uses to wake that wait.
         */
        private val lock = Object()

        /**
         * 通过Environments.readComponentConfig来获取配置
         */
        private fun fromFile(): Component? {
            BlockTracer2.enter(29624)
            val start = System.currentTimeMillis()
            // Declared as var so the callback lambda can assign it. It is read only after
            // wait2Millis returns.
            var component: Component? = null
            Environments.readComponentConfig(
                ApplicationUtils.getContext(),
                "quasafen"
            ) { value: Component? ->
                BlockTracer2.enter(29428)
                component = value
                // Wakes the thread blocked in wait2Millis so it can return before the timeout.
                notifyAllNotWait()
                BlockTracer2.exit(29428)
            }
            // Returns whatever component holds when the wait ends, which is null if the callback
            // has not run yet.
            wait2Millis()
            logger.log(
                4,
                TAGUtils.tag(),
                " get component form file cost=" + (System.currentTimeMillis() - start)
            )
            BlockTracer2.exit(29624)
            return component
        }

        /**
         * 通过Precompile提前配置来获取
         */
        private fun fromPrecompile(): Component? {
            BlockTracer2.enter(29620)
            try {
                val clazz = Class.forName("com.zentezo.env.QuasaFenEnvComponent")
                if (clazz != null) {
                    val field = clazz.getField("component")
                    // Field.get ignores its argument for a static field, so passing the Class
                    // object still reads the value.
                    val value = field[clazz].toString()
                    val component = Component.parseComponentConfig(value)
                    logger.log(4, TAGUtils.tag(), "get component form Precompile !")
                    // Exits the trace before each return, so every path pairs enter with exit.
                    BlockTracer2.exit(29620)
                    return component
                }
            } catch (e: Exception) {
                logger.log(6, TAGUtils.tag(), "Exception:" + e)
            }
            BlockTracer2.exit(29620)
            return null
        }

        /**
         * 直接使用SDK封装的Environments.readComponentConfigSync来获取配置结果
         */
        @JvmStatic
        fun getEnvComponent(): Component? {
            BlockTracer2.enter(29617)
            logger.log(
                3,
                TAGUtils.tag(),
                "---------------"
            )
            val component = readSync()
            BlockTracer2.exit(29617)
            return component
        }

        private fun notifyAllNotWait() {
            BlockTracer2.enter(29632)
            try {
                synchronized(lock) {
                    logger.log(
                        3,
                        TAGUtils.tag(),
                        "notifyAllNotWait() : lock notifyAll. time=" + System.currentTimeMillis() + " thread=" + Thread.currentThread().name
                    )
                    lock.notifyAll()
                }
            } catch (e: Exception) {
                logger.log(
                    6,
                    TAGUtils.tag(),
                    "notifyAllNotWait() Exception:" + e.message
                )
            }
            BlockTracer2.exit(29632)
        }

        private fun readSync(): Component? {
            BlockTracer2.enter(29618)
            val readComponentConfigSync =
                Environments.readComponentConfigSync(ApplicationUtils.getContext(), "quasafen")
            BlockTracer2.exit(29618)
            return readComponentConfigSync
        }

        private fun wait2Millis() {
            BlockTracer2.enter(29627)
            try {
                logger.log(
                    3,
                    TAGUtils.tag(),
                    " before lock time=" + System.currentTimeMillis() + " thread=" + Thread.currentThread().name
                )
                // wait must hold the lock's monitor, so it runs inside synchronized. It blocks at
                // most 1000 ms.
                synchronized(lock) { lock.wait(1000) }
            } catch (e: InterruptedException) {
                logger.log(
                    6,
                    TAGUtils.tag(),
                    "wait2Millis() InterruptedException:" + e.message
                )
            } finally {
                // Runs on every path, including interruption, so the trace exit always matches its
                // enter.
                BlockTracer2.exit(29627)
            }
        }
    }
}
