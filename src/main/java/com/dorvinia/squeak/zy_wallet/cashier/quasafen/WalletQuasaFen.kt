package com.dorvinia.squeak.zy_wallet.cashier.quasafen

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.dorvinia.squeak.common.base.network.flow.commonNetWrapperFlow
import fm.zhiya.trade.protocol.response.ResponseGetRechargeToken
import fm.zhiya.trade.protocol.service.ZyNetTradeServiceClient
import kotlinx.coroutines.flow.Flow

/**
 * The wallet's requests to the trade service as flows: the cashier's recharge token (ZYCashierFuncDelegate.getToken).
 * A failed request emits null.
 */
object WalletQuasaFen {

    fun getRechargeToken(): Flow<ITResponse<ResponseGetRechargeToken>?> =
        commonNetWrapperFlow({ ZyNetTradeServiceClient().getRechargeToken(it) })
}
