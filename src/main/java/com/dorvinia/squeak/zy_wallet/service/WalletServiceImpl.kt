/*
 * Connects the wallet service interface to the cashier component and to a listener registry. init
 * sets up the cashier with a function delegate and a UI config built by a helper. It then
 * registers an adapter that turns pay results into recharge tracking events. Pay and purchase
 * listeners from the app go through the registry, and the cashier receives whatever wrapper the
 * registry returns; removal asks the registry for that same wrapper so the cashier can drop it.
 * VIP channel payment is offered either as a fragment or as an activity launch.
 */
package com.dorvinia.squeak.zy_wallet.service

import android.app.Activity
import android.content.Context
import com.google.auto.service.AutoService
import com.zentezo.component.cashier.CashierManager
import com.zentezo.component.cashier.config.PayConfig as c_2
import com.zentezo.component.cashier.config.PurchaseConfig as d_2
import com.zentezo.component.cashier.interfaces.PayResultListener
import com.zentezo.component.cashier.interfaces.PurchaseResultListener
import com.dorvinia.squeak.base.base.views.fragments.BaseLazyFragment
import com.dorvinia.squeak.common.base.listener.IWalletPayListener
import com.dorvinia.squeak.common.base.listener.IWalletPurchaseListener
import com.dorvinia.squeak.common.base.router.provider.zy_wallet.IZYWalletService
import com.dorvinia.squeak.common.base.utils.kt.extention.toSafeInt
import com.dorvinia.squeak.zy_wallet.cashier.funcdelegate.ZYCashierFuncDelegate
import com.dorvinia.squeak.zy_wallet.cashier.helper.CashierInitHelper
import com.dorvinia.squeak.zy_wallet.cashier.helper.CashierListenerRegistry
import com.dorvinia.squeak.zy_wallet.cashier.ui.activity.VipChannelPayActivity
import com.dorvinia.squeak.zy_wallet.cashier.ui.fragment.VipChannelPayFragment
import com.dorvinia.squeak.zy_wallet.tracker.WalletTrackerUtils

/**
 * AutoService generates a service-loader entry for IZYWalletService, so this class can be found
 * through that interface at runtime without a direct reference.
 */
@AutoService(IZYWalletService::class)
class WalletServiceImpl : IZYWalletService {
    override fun init(context: Context, appId: String?, aId: String?, bId: String?) {
        // The cashier is initialised before the result adapter below is registered, so the adapter
        // is attached to an already set up cashier.
        CashierManager.init(context, appId, aId, bId, ZYCashierFuncDelegate(), CashierInitHelper.buildUiConfig())
        CashierListenerRegistry.registerPayResultListener(PayResultAdapter())
    }

    override fun startPayPage(context: Context, url: String?, config: c_2?) {
        CashierManager.startPayPage(context,url,config)
    }

    override fun startPurchasePage(activity: Activity, url: String, config: d_2?) {
        CashierManager.startPurchasePage(activity,url,config)
    }

    override fun addPayListener(listener: IWalletPayListener) {
        // The cashier never sees the app's listener itself, only the registry's wrapper; when the
        // registry yields null, nothing is added.
        CashierListenerRegistry.wrapPayListener(listener)?.let {
            CashierManager.addPayResultListener(it)
        }
    }

    override fun addPurchaseListener(listener: IWalletPurchaseListener) {
        CashierListenerRegistry.wrapPurchaseListener(listener)?.let {
            CashierManager.addPurchaseResultListener(it)
        }
    }


    override fun removePayListener(listener: IWalletPayListener) {
        // The registry hands back the wrapper it made for this listener, and that wrapper is what
        // the cashier removes; a null result means nothing is passed on.
        CashierListenerRegistry.removePayListener(listener)?.let {
            CashierManager.removePayResultListener(it)
        }
    }

    override fun removePurchaseListener(listener: IWalletPurchaseListener) {
        CashierListenerRegistry.removePurchaseListener(listener)?.let {
            CashierManager.removePurchaseResultListener(it)
        }
    }

    override fun getVipChannelPayFragment(
        url: String,
        guildId: String,
        channelType: String,
        channelId: String
    ): BaseLazyFragment {
        return VipChannelPayFragment.newInstance(url, guildId, channelType, channelId)
    }

    override fun launchVipChannelPayActivity(
        context: Activity,
        url: String,
        channelName: String,
        guildId: String,
        channelType: String,
        channelId: String
    ) {
        // A finishing or destroyed Activity is skipped without any error, so the caller gets no
        // signal that the page was not opened.
        if (!context.isFinishing && !context.isDestroyed) {
            VipChannelPayActivity.start(context, url, channelName, guildId, channelType, channelId)
        }
    }

    /**
     * Turns cashier pay callbacks into recharge result events; closing the page records nothing.
     */
    private class PayResultAdapter : com.zentezo.component.cashier.interfaces.PayResultListener {
        override fun onPageClosed() {
        }

        override fun onPayMethodFailed(
            payMethod: String,
            errorCode: Int,
            errorMsg: String,
            data: Map<String, String>
        ) {
            // Failures are tracked with a business number of 0 and the cashier's error message as
            // the fail reason.
            WalletTrackerUtils.trackRechargeResult(payMethod, 0, "fail", errorMsg)
        }

        override fun onPayMethodSucceed(payMethod: String, data: Map<String, String>) {
            // The balance comes from the callback data; if the key is missing or the conversion
            // yields null, 0 is recorded, the same as a failure.
            WalletTrackerUtils.trackRechargeResult(payMethod, data["balance"]?.toSafeInt()?:0, "success", "")
        }
    }

}
