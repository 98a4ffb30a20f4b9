package com.dorvinia.squeak.common.base.router.provider.zy_wallet

import android.app.Activity
import android.content.Context
import com.zentezo.component.cashier.config.PayConfig as c_2
import com.zentezo.component.cashier.config.PurchaseConfig as d_2
import com.dorvinia.squeak.base.base.router.provider.IBaseService
import com.dorvinia.squeak.base.base.views.fragments.BaseLazyFragment
import com.dorvinia.squeak.common.base.listener.IWalletPayListener
import com.dorvinia.squeak.common.base.listener.IWalletPurchaseListener

/**
 * Router service contract of the wallet module: the cashier's pay and purchase pages, their
 * listeners, and the VIP channel pay page.
 */
interface IZYWalletService : IBaseService {

    fun init(context: Context, appId: String?, aId: String?, bId: String?)

    fun startPayPage(context: Context, url: String?, config: c_2?)

    fun startPurchasePage(activity: Activity, url: String, config: d_2?)

    fun addPayListener(listener: IWalletPayListener)

    fun addPurchaseListener(listener: IWalletPurchaseListener)

    fun removePayListener(listener: IWalletPayListener)

    fun removePurchaseListener(listener: IWalletPurchaseListener)

    fun getVipChannelPayFragment(url: String, guildId: String, channelType: String, channelId: String): BaseLazyFragment

    fun launchVipChannelPayActivity(context: Activity, url: String, channelName: String, guildId: String, channelType: String, channelId: String)
}
