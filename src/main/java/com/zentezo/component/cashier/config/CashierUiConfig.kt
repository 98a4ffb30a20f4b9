package com.zentezo.component.cashier.config

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentezo.component.cashier.config.statusbar.StatusBarStyle

/**
 * Looks of the cashier pages. Each hook gets its view and whether the page is the purchase dialog.
 */
class CashierUiConfig {

    private var statusBarStyle: StatusBarStyle? = null
    private var backButtonConfig: (ImageView.(Boolean) -> Unit)? = null
    private var titleBarConfig: (ConstraintLayout.(Boolean) -> Unit)? = null
    private var titleTextConfig: (TextView.(Boolean) -> Unit)? = null
    private var loadingLayoutConfig: (ConstraintLayout.(Boolean) -> Unit)? = null
    private var loadingIconConfig: (ImageView.(Boolean) -> Unit)? = null
    private var rootViewConfig: (ConstraintLayout.(Boolean) -> Unit)? = null
    private var enableFollowingTitle: ((Boolean) -> Boolean)? = null

    companion object {
        fun build(initBlock: CashierUiConfig.() -> Unit): CashierUiConfig = CashierUiConfig().apply(initBlock)
    }

    fun setStatusBarStyle(style: StatusBarStyle?) {
        statusBarStyle = style
    }

    fun getStatusBarStyle(): StatusBarStyle? = statusBarStyle

    fun setBackButtonStyle(block: ImageView.(isPurchaseDialog: Boolean) -> Unit) {
        backButtonConfig = block
    }

    fun getBackButtonConfig(): (ImageView.(Boolean) -> Unit)? = backButtonConfig

    fun setTitleBarStyle(block: ConstraintLayout.(isPurchaseDialog: Boolean) -> Unit) {
        titleBarConfig = block
    }

    fun getTitleBarConfig(): (ConstraintLayout.(Boolean) -> Unit)? = titleBarConfig

    fun setTitleTextStyle(block: TextView.(isPurchaseDialog: Boolean) -> Unit) {
        titleTextConfig = block
    }

    fun getTitleTextConfig(): (TextView.(Boolean) -> Unit)? = titleTextConfig

    fun setLoadingLayoutStyle(block: ConstraintLayout.(isPurchaseDialog: Boolean) -> Unit) {
        loadingLayoutConfig = block
    }

    fun getLoadingLayoutConfig(): (ConstraintLayout.(Boolean) -> Unit)? = loadingLayoutConfig

    fun setLoadingIconStyle(block: ImageView.(isPurchaseDialog: Boolean) -> Unit) {
        loadingIconConfig = block
    }

    fun getLoadingIconConfig(): (ImageView.(Boolean) -> Unit)? = loadingIconConfig

    fun setRootViewStyle(block: ConstraintLayout.(isPurchaseDialog: Boolean) -> Unit) {
        rootViewConfig = block
    }

    fun getRootViewConfig(): (ConstraintLayout.(Boolean) -> Unit)? = rootViewConfig

    fun setEnableFollowingTitle(block: (isPurchaseDialog: Boolean) -> Boolean) {
        enableFollowingTitle = block
    }

    fun getEnableFollowingTitle(): ((Boolean) -> Boolean)? = enableFollowingTitle
}
