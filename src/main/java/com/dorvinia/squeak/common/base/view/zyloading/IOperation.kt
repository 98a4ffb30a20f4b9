package com.dorvinia.squeak.common.base.view.zyloading

/**
 * What a page's loading layout offers: show the loading, empty or network-error state, or hide it
 * (ZYLoadingLayout).
 */
interface IOperation {
    fun showLoading()

    fun showEmpty()

    fun showNetError()

    fun hideLoading()
}
