/*
 * Adapts the wallet's own pay and purchase listener interfaces to the cashier component's listener
 * interfaces and keeps the resulting adapters. The wrap methods cache each adapter under the
 * wallet listener's hashCode and return it without registering it anywhere. The matching remove
 * methods hand back that same adapter instance so the caller can detach it later. Separately, a
 * single pay result listener can be attached directly to CashierManager; its register and
 * unregister calls must be paired before a different listener can take its place.
 */
package com.dorvinia.squeak.zy_wallet.cashier.helper

import com.zentezo.component.cashier.CashierManager
import com.zentezo.component.cashier.interfaces.PayResultListener
import com.zentezo.component.cashier.interfaces.PurchaseResultListener
import com.dorvinia.squeak.common.base.listener.IWalletPayListener
import com.dorvinia.squeak.common.base.listener.IWalletPurchaseListener

/**
 * 收银台监听器注册管理器
 * 用于管理支付和购买结果监听器的注册与注销
 */
object CashierListenerRegistry {

    /** 支付结果监听器缓存，key 为原始 listener 的 hashCode */
    private val payListeners = hashMapOf<Int, PayResultListener>()

    /** 购买结果监听器缓存，key 为原始 listener 的 hashCode */
    private val purchaseListeners = hashMapOf<Int, PurchaseResultListener>()

    /** 支付结果监听器 */
    private var payListener: PayResultListener? = null

    /**
     * 注册支付结果监听器
     * 如果已注册则忽略（避免重复注册）
     */
    fun registerPayResultListener(listener: PayResultListener) {
        // Only the first listener is kept; later calls are ignored until
        // unregisterPayResultListener clears the slot.
        if (payListener == null) {
            payListener = listener
            CashierManager.addPayResultListener(listener)
        }
    }

    /**
     * 包装并缓存支付监听器，返回包装后的 PayResultListener
     */
    fun wrapPayListener(listener: IWalletPayListener): PayResultListener? {
        val cachedKey = listener.hashCode()
        // Any adapter already stored under the same hashCode is replaced, so wrapping the same
        // listener twice leaves only the newest adapter cached.
        payListeners[cachedKey] = PayResultAdapter(listener)
        // This reads back the adapter just stored, so it is non-null right after the put.
        return payListeners[cachedKey]
    }

    /**
     * 包装并缓存购买监听器，返回包装后的 PurchaseResultListener
     */
    fun wrapPurchaseListener(listener: IWalletPurchaseListener): PurchaseResultListener? {
        val cachedKey = listener.hashCode()
        purchaseListeners[cachedKey] = PurchaseResultAdapter(listener)
        return purchaseListeners[cachedKey]
    }

    /**
     * 注销支付结果监听器
     */
    fun unregisterPayResultListener() {
        // This removes the exact instance that was added in registerPayResultListener; the slot is
        // then cleared so a new register call can succeed.
        payListener?.let { CashierManager.removePayResultListener(it) }
        payListener = null
    }

    /**
     * 从缓存中移除支付监听器
     */
    fun removePayListener(listener: IWalletPayListener): PayResultListener? {
        val cachedKey = listener.hashCode()
        // The lookup uses hashCode only, so it returns null when nothing is cached for this
        // listener.
        return payListeners.remove(cachedKey)
    }

    /**
     * 从缓存中移除购买监听器
     */
    fun removePurchaseListener(listener: IWalletPurchaseListener): PurchaseResultListener? {
        val cachedKey = listener.hashCode()
        return purchaseListeners.remove(cachedKey)
    }

    /**
     * PayResultListener 适配器
     * 将 IWalletPayListener 回调转换为 Cashier PayResultListener
     */
    class PayResultAdapter(
        private val listener: IWalletPayListener
    ) : PayResultListener {
        /**
         * Each cashier callback forwards unchanged to the wrapped wallet listener.
         */
        override fun onPageClosed() = listener.onPageClosed()

        override fun onPayMethodFailed(
            payMethod: String,
            errorCode: Int,
            errorMsg: String,
            data: Map<String, String>
        ) = listener.onPayMethodFailed(payMethod, errorCode, errorMsg, data)

        override fun onPayMethodSucceed(payMethod: String, data: Map<String, String>) =
            listener.onPayMethodSucceed(payMethod, data)
    }

    /**
     * PurchaseResultListener 适配器
     * 将 IWalletPurchaseListener 回调转换为 Cashier PurchaseResultListener
     */
    class PurchaseResultAdapter(
        private val listener: IWalletPurchaseListener
    ) : PurchaseResultListener {
        /**
         * The result code and payment id pass through untranslated.
         */
        override fun onPurchaseResult(result: Int, paymentId: String) =
            listener.onPurchaseResult(result, paymentId)

        override fun onPurchaseDialogDismiss() = listener.onPurchaseDialogDismiss()
    }
}
