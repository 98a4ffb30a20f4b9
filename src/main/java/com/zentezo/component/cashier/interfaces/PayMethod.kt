package com.zentezo.component.cashier.interfaces

import android.content.Context
import com.zentezo.component.paylauncher.interfaces.OnPayListener

/**
 * A payment channel the cashier page can start natively (registered by the channel's injector in
 * PayMethodRegistry, found by [payMethodName] for the page's requestNativePay).
 */
interface PayMethod {
    val payMethodName: String

    fun pay(
        context: Context,
        appId: String?,
        requestId: Long?,
        data: Map<String, String>,
        listener: OnPayListener?,
        timeout: Long?
    )
}
