/*
 * Sealed size constraint: either one uniform value, or a width and height that each default to
 * 720.
 */
package com.zentezo.component.auth.base.bean

/**
 * @Description 约束尺寸
 */
sealed class ViewSize {
    
    /**
     * @property value 尺寸值
     */
    class Uniform(
        val value: Int
    ) : ViewSize()
    
    class Bounds(
        val width: Int = 720,
        val height: Int = 720
    ) : ViewSize()
}
