/*
 * Holds two mutable settings classes that describe how a loading view shows its error state and
 * its empty state: an icon, a main text with its colour and size, and an optional button. Default
 * values are evaluated through ResUtil and R each time an instance is constructed. Because every
 * field is a var, callers can override any of them by a named argument or by assigning it later.
 */
package com.dorvinia.squeak.common.base.view.zyloading

import androidx.annotation.DrawableRes
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.common.R

/**
 * The object carries no state of its own, so each config instance is independent. The error config
 * adds a subtitle and a button background that the empty config lacks. In both, the button starts
 * disabled, with empty text and an empty link.
 */
object LoadingStates {

    /**
     * <p/>
     * 警言：错误状态信息配置
     * </p>
     */
    class ErrorStateConfig(

        /** 错误状态图标 */
        @DrawableRes
        var icon: Int? = R.drawable.common_loading_status_no_network,

        /** 错误状态文案 */
        var text: String? = ResUtil.getString(R.string.common_loading_empty_tips),

        /** 错误状态文案颜色 */
        var textColor: Int = ResUtil.getColor(R.color.color_ffffff_60),

        /** 错误状态文案字号 */
        var textSize: Float = 14f,

        /** 错误状态按钮可见 */
        var enabled: Boolean? = false,

        /** 错误状态按钮文案 */
        var buttonText: String? = "",

        /** 错误状态按钮链接 */
        var buttonLink: String? = "",

        /** 错误状态副标题 */
        var subText: String? = ResUtil.getString(R.string.common_loading_error_retry),

        /** 错误状态副标题颜色 */
        var subTextColor: Int = ResUtil.getColor(R.color.color_000000_60),

        /** 错误状态副标题字号 */
        var subTextSize: Float = 14f,

        /** 错误状态按钮背景图片资源 */
        @DrawableRes
        var backgroundRes: Int = R.drawable.common_bg_loading_retry
    )


    /**
     * <p/>
     * 警言：空状态信息配置
     * </p>
     */
    class EmptyStateConfig(
        /** 空状态图标 */
        @DrawableRes
        var icon: Int? = R.drawable.common_loading_status_no_data,

        /** 空状态文案 */
        var text: String? = ResUtil.getString(R.string.common_loading_empty_tips),

        /** 空状态文案颜色 */
        var textColor: Int = ResUtil.getColor(R.color.color_ffffff_60),

        /** 空状态文案字号 */
        var textSize: Float = 14f,

        /** 空状态按钮可见 */
        var enabled: Boolean? = false,

        /** 空状态按钮文案 */
        var buttonText: String? = "",

        /** 空状态按钮链接 */
        var buttonLink: String? = ""
    )
}
