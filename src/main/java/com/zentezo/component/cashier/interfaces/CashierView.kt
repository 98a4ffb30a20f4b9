package com.zentezo.component.cashier.interfaces

/**
 * The cashier page as the JS bridge functions see it (CashierActivity and the purchase dialog).
 */
interface CashierView {
    fun showProgressBar()

    fun hideProgressBar()

    fun closePage()

    /**
     * @return whether the page could take the new height
     */
    fun setLayoutHeight(heightPercent: Int): Boolean

    fun toast(text: String)

    fun triggerOnBackPressedEvent(source: String?)
}
