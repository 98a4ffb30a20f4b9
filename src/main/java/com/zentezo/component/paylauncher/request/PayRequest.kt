package com.zentezo.component.paylauncher.request

import com.zentezo.component.paylauncher.bean.PreventOrder
import com.zentezo.component.paylauncher.constants.PayChannel
import com.zentezo.component.paylauncher.request.result.HttpResult

/**
 * The pay service requests PayLauncher offers.
 */
interface PayRequest {
    fun preOrder(
        channel: PayChannel,
        goodsId: String,
        quantity: Int,
        param: String,
        token: String,
        listener: PreOrderRequest.PreOrderListener?
    )

    suspend fun preOrder(
        channel: PayChannel,
        goodsId: String,
        quantity: Int,
        param: String,
        token: String
    ): HttpResult<PreventOrder>?
}
