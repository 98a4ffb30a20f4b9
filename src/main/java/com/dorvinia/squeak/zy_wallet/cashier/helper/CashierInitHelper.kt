/*
 * Builds the cashier's UI configuration so that the full-page cashier gets a dark status bar and
 * title bar and a custom back icon. Each styling lambda receives a flag for whether the cashier is
 * showing as a purchase dialog. When that flag is true, the lambda changes nothing, so the dialog
 * keeps its default look. When it is false, the lambda restyles the view passed to it as receiver.
 */
package com.dorvinia.squeak.zy_wallet.cashier.helper

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentezo.component.cashier.config.CashierUiConfig
import com.zentezo.component.cashier.config.statusbar.StatusBarStyle
import com.dorvinia.squeak.common.base.utils.kt.extention.color
import com.dorvinia.squeak.common.base.utils.kt.extention.dp
import com.dorvinia.squeak.common.base.utils.kt.extention.drawable
import com.dorvinia.squeak.zy_wallet.R

/**
 * 收银台初始化辅助类
 * 提供收银台的通用配置构建方法
 */
object CashierInitHelper {

    /**
     * 构建收银台 UI 配置
     *
     * @return CashierUiConfig 收银台 UI 配置
     */
    fun buildUiConfig(): CashierUiConfig {
        return CashierUiConfig.build() {
            // The status bar reuses the title bar's background colour resource, so the two read as
            // one dark band; isLightMode false keeps the default light icons readable on it.
            setStatusBarStyle(
                StatusBarStyle(
                    colorRes = com.dorvinia.squeak.zy_wallet.R.color.color_ff202026,
                    isLightMode = false
                )
            )
            // 配置返回按钮样式
            setBackButtonStyle { isPurchaseDialog ->
                if (isPurchaseDialog.not()) {
                    // Only the icon is swapped here, and this happens only on the full-page path.
                    this.setImageDrawable(
                        drawable(R.drawable.wallet_custom_back)
                    )
                    // The cast assumes the back view's parent supplies margin-capable layout
                    // params; otherwise it throws ClassCastException.
                    val layoutParams =
                        this.layoutParams as ViewGroup.MarginLayoutParams
                    // The 8dp is added to whatever start margin is already set rather than
                    // replacing it; for example, an existing 12dp becomes 20dp.
                    layoutParams.marginStart =
                        layoutParams.marginStart + dp(8f).toInt()
                    // Writing the params back triggers a layout pass, so the new margin takes
                    // effect.
                    this.layoutParams = layoutParams
                }
            }

            // 配置标题栏样式（背景色和高度）
            setTitleBarStyle { isPurchaseDialog ->
                if (isPurchaseDialog.not()) {
                    this.setBackgroundColor(
                        color(R.color.color_ff202026)
                    )
                    val layoutParams =
                        this.layoutParams
                    // This fixes the title bar at 44dp regardless of its previous height mode,
                    // whether that was wrap_content or match_parent.
                    layoutParams.height = dp(44f).toInt()
                    // Reassigning the layout params is what makes the view apply the new height.
                    this.layoutParams = layoutParams
                }
            }
            // 配置标题文字样式（颜色、大小等）
            setTitleTextStyle { isPurchaseDialog ->
                if (isPurchaseDialog.not()) {
                    this.setTextColor(
                        color(R.color.color_ffffff_90)
                    )
                    // The size is given in dp, not sp, so the title stays at 16dp and ignores the
                    // user's font-scale setting.
                    this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    this.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        }
    }
}
