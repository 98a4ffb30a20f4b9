package com.zentezo.quasafen.configure.utils

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * Name:ConfigConstants
 *
 *
 */
class ConfigConstants {
    companion object {
        /**
         * JvmStatic exposes the getter as a static method to Java callers. It always returns
         * "QUASAFEN_CONFIG".
         */
        @JvmStatic
        val configName: String = "QUASAFEN_CONFIG"
            get() {
                BlockTracer2.enter(29356)
                val name = field
                BlockTracer2.exit(29356)
                return name
            }
    }
}
