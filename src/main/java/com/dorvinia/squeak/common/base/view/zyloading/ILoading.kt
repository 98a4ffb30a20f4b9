package com.dorvinia.squeak.common.base.view.zyloading

/**
 * A loading indicator ZYLoadingLayout can drive: started when the loading panel shows, finished
 * when it hides, and tinted on request (color is a color resource id).
 */
interface ILoading {
    fun startLoading()

    fun finishLoading()

    fun updateLoadingColor(color: Int)
}
