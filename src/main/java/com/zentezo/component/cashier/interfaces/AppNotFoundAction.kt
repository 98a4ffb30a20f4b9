package com.zentezo.component.cashier.interfaces

import android.content.Context
import com.zentezo.component.cashier.delegate.CashierPlatform

/**
 * What the cashier does when the payment app of a platform is not installed.
 */
interface AppNotFoundAction {
    fun onAppNotFound(context: Context, platform: CashierPlatform)
}
