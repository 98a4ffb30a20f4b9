/*
 * Builds one remote call per wallet operation and hands it to the inherited enqueue method. Each
 * method follows the same path. It fills a mutable parameter map, holding either nothing or its
 * single request object under the key "request". It then captures the full generic response type
 * through a Gson TypeToken and wraps the map, that type and a "service/method" path string in
 * RequestData. The methods share no state of their own and need no particular call order.
 */
package fm.zhiya.trade.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.trade.protocol.request.RequestGetCoinDetail
import fm.zhiya.trade.protocol.request.RequestGetMoneyDetail
import fm.zhiya.trade.protocol.request.RequestListCoinHistory
import fm.zhiya.trade.protocol.request.RequestListMoneyHistory
import fm.zhiya.trade.protocol.response.ResponseClearRedDotInfo
import fm.zhiya.trade.protocol.response.ResponseGetCoinDetail
import fm.zhiya.trade.protocol.response.ResponseGetCoinInfo
import fm.zhiya.trade.protocol.response.ResponseGetMoneyDetail
import fm.zhiya.trade.protocol.response.ResponseGetMoneyInfo
import fm.zhiya.trade.protocol.response.ResponseGetRedDotInfo
import fm.zhiya.trade.protocol.response.ResponseListCoinHistory
import fm.zhiya.trade.protocol.response.ResponseListMoneyHistory

/**
 * Client for the wallet service.
 */
class ZyNetWalletServiceClient : ITClient(), ZyNetWalletService {

    /**
     * Takes no request object, so the parameter map stays empty and only the callback and method
     * path identify the call.
     */
    override fun getMoneyInfo(callback: MethodCallback<ITResponse<ResponseGetMoneyInfo>>): Future {
        val params = mutableMapOf<String, Any>()
        // An anonymous TypeToken subclass is needed because JVM generics are erased. Reading .type
        // from it yields the parameterized ITResponse<ResponseGetMoneyInfo> rather than a bare
        // ITResponse.
        val type = object : TypeToken<ITResponse<ResponseGetMoneyInfo>>() {}.type
        // The callback is not invoked here; it goes to enqueue beside the RequestData, and
        // enqueue's Future is returned unchanged.
        return enqueue(
            RequestData(
                "fm.zhiya.trade.protocol.service.ZyNetWalletService/getMoneyInfo",
                params,
                type
            ), callback
        )
    }

    /**
     * Same flow as getMoneyInfo, but the request object travels in the parameter map.
     */
    override fun getMoneyDetail(
        request: RequestGetMoneyDetail,
        callback: MethodCallback<ITResponse<ResponseGetMoneyDetail>>
    ): Future {
        val params = mutableMapOf<String, Any>()
        // The argument is stored under the fixed key "request", the key every method here uses for
        // its one argument.
        params["request"] = request
        val type = object : TypeToken<ITResponse<ResponseGetMoneyDetail>>() {}.type
        return enqueue(
            RequestData(
                "fm.zhiya.trade.protocol.service.ZyNetWalletService/getMoneyDetail",
                params,
                type
            ), callback
        )
    }

    /**
     * Differs from getMoneyDetail only in request type, response type and the method name after
     * the slash.
     */
    override fun listMoneyHistory(
        request: RequestListMoneyHistory,
        callback: MethodCallback<ITResponse<ResponseListMoneyHistory>>
    ): Future {
        val params = mutableMapOf<String, Any>()
        params["request"] = request
        val type = object : TypeToken<ITResponse<ResponseListMoneyHistory>>() {}.type
        return enqueue(
            RequestData(
                "fm.zhiya.trade.protocol.service.ZyNetWalletService/listMoneyHistory",
                params,
                type
            ), callback
        )
    }

    /**
     * Mirrors getMoneyInfo for the coin side. For example, the path string becomes the interface
     * name followed by "/getCoinInfo".
     */
    override fun getCoinInfo(callback: MethodCallback<ITResponse<ResponseGetCoinInfo>>): Future {
        val params = mutableMapOf<String, Any>()
        val type = object : TypeToken<ITResponse<ResponseGetCoinInfo>>() {}.type
        return enqueue(
            RequestData(
                "fm.zhiya.trade.protocol.service.ZyNetWalletService/getCoinInfo",
                params,
                type
            ), callback
        )
    }

    /**
     * Coin counterpart of getMoneyDetail, putting its request under "request".
     */
    override fun getCoinDetail(
        request: RequestGetCoinDetail,
        callback: MethodCallback<ITResponse<ResponseGetCoinDetail>>
    ): Future {
        val params = mutableMapOf<String, Any>()
        params["request"] = request
        val type = object : TypeToken<ITResponse<ResponseGetCoinDetail>>() {}.type
        return enqueue(
            RequestData(
                "fm.zhiya.trade.protocol.service.ZyNetWalletService/getCoinDetail",
                params,
                type
            ), callback
        )
    }

    /**
     * Coin counterpart of listMoneyHistory. A mismatch between the TypeToken type and the
     * callback's type parameter would not be caught by the compiler, so both must name
     * ResponseListCoinHistory.
     */
    override fun listCoinHistory(
        request: RequestListCoinHistory,
        callback: MethodCallback<ITResponse<ResponseListCoinHistory>>
    ): Future {
        val params = mutableMapOf<String, Any>()
        params["request"] = request
        val type = object : TypeToken<ITResponse<ResponseListCoinHistory>>() {}.type
        return enqueue(
            RequestData(
                "fm.zhiya.trade.protocol.service.ZyNetWalletService/listCoinHistory",
                params,
                type
            ), callback
        )
    }

    /**
     * Sends no parameters, so the map passed on is empty.
     */
    override fun getRedDotInfo(callback: MethodCallback<ITResponse<ResponseGetRedDotInfo>>): Future {
        val params = mutableMapOf<String, Any>()
        val type = object : TypeToken<ITResponse<ResponseGetRedDotInfo>>() {}.type
        return enqueue(
            RequestData(
                "fm.zhiya.trade.protocol.service.ZyNetWalletService/getRedDotInfo",
                params,
                type
            ), callback
        )
    }

    /**
     * Like getRedDotInfo, it sends an empty parameter map, and only the method name and response
     * type differ.
     */
    override fun clearRedDotInfo(callback: MethodCallback<ITResponse<ResponseClearRedDotInfo>>): Future {
        val params = mutableMapOf<String, Any>()
        val type = object : TypeToken<ITResponse<ResponseClearRedDotInfo>>() {}.type
        return enqueue(
            RequestData(
                "fm.zhiya.trade.protocol.service.ZyNetWalletService/clearRedDotInfo",
                params,
                type
            ), callback
        )
    }

}
