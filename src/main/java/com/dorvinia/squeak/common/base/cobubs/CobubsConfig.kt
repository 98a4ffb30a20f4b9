/*
 * Keeps one source name constant and a process-wide, mutable current source, which Java sees as a
 * plain static field.
 */
package com.dorvinia.squeak.common.base.cobubs

import kotlin.jvm.JvmField

/**
 *
 * @ClassName: CobubsConfig
 * @Description: Cobubs参数配置类
 *
 */
class CobubsConfig {
    companion object {
        const val toutiaoSource = "toutiao"
        
        @JvmField
        var currentSource = ""
        
    }
}
