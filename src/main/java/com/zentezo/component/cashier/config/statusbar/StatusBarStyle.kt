/*
 * Pairs a status bar color resource with a light-mode flag, which defaults to true.
 */
package com.zentezo.component.cashier.config.statusbar

import androidx.annotation.ColorRes
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * 状态栏样式
 * @param colorRes 状态栏颜色
 * @param isLightMode 是否是亮色主题
 */
data class StatusBarStyle(@ColorRes val colorRes: Int, val isLightMode: Boolean = true) {

    override fun toString(): String {
        BlockTracer2.enter(45090)
        // The text says StatusBarConfig, not StatusBarStyle; the generated equals and hashCode
        // still compare both fields.
        val toString = "StatusBarConfig(colorRes=$colorRes, isLightMode=$isLightMode)"
        BlockTracer2.exit(45090)
        return toString
    }
}
