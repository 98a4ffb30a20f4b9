/*
 * Maps member-group color values, resolved from string resources, to Chinese display labels. The
 * two lists are parallel by index. getColorText scans the values and returns the label at the
 * matching position, or "默认" when nothing matches.
 */
package com.dorvinia.squeak.common.base.bean

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.utils.kt.extention.getString

object MemberGroupColorMap {
    /**
     * Resolved once when the object is first accessed; the order must stay aligned with
     * colorTextList.
     */
    val colorStrList = arrayListOf(
        getString(R.string.color_mb_violet),
        getString(R.string.color_mb_orange),
        getString(R.string.color_mb_yellow),
        getString(R.string.color_mb_red),
        getString(R.string.color_mb_pink),
        getString(R.string.color_mb_blue),
        getString(R.string.color_mb_green),
        getString(R.string.color_mb_light_green),
        getString(R.string.color_mb_default)
    )
    /**
     * Index i labels colorStrList[i], so both lists must keep the same length and order.
     */
    val colorTextList = arrayListOf("紫色", "橙色", "黄色", "红色", "粉红色", "蓝色", "绿色", "亮绿色", "默认")

    fun checkColorIsInvalid(color: String?): Boolean {
        BlockTracer2.start(68589)
        // Null, "" and "0" all count as no color set.
        val checkColorIsInvalid = color.isNullOrEmpty() || color == "0"
        BlockTracer2.end(68589)
        return checkColorIsInvalid
    }

    /**
     * 根据颜色值获取颜色文本
     */
    fun getColorText(color: String?): String {
        BlockTracer2.start(68587)
        // The first match wins; a null or unknown color ends with the "默认" fallback.
        for (i in 0 until colorStrList.size) {
            if (colorStrList[i] == color) {
                val colorText = colorTextList[i]
                BlockTracer2.end(68587)
                return colorText
            }
        }
        BlockTracer2.end(68587)
        return "默认"
    }

    /**
     * Renames the JVM getter so it does not clash with getDefaultColor(); the resource is reread
     * on each access.
     */
    @get:JvmName("defaultColorOf")
    val defaultColor: String
        get() = getDefaultColor()

    /**
     * 获取默认颜色值
     */
    fun getDefaultColor(): String {
        BlockTracer2.start(68588)
        val defaultColor = getString(R.string.color_mb_default)
        BlockTracer2.end(68588)
        return defaultColor
    }
}
