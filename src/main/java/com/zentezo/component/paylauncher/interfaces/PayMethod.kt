package com.zentezo.component.paylauncher.interfaces

import android.app.Activity

/**
 * One payment channel's client (registered with PayLauncher.Config.registerPayMethod).
 */
interface PayMethod {
    fun pay(
        activity: Activity,
        appId: String,
        requestId: Long,
        jsonData: String,
        listener: OnPayListener,
        timeout: Long
    )

    /**
     * Drops what the method holds between payments.
     */
    fun clear()
}
