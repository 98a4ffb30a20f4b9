/*
 * Turns each trade service call into a RequestData holding a method path, a parameter map and a
 * Gson return type, and passes it with the caller's callback to the inherited enqueue, whose
 * Future is returned. Every method builds its own map and type, so calls share no state here.
 * Methods that take a request put it into the map under the key "request"; the others send an
 * empty map.
 */
package fm.zhiya.trade.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.trade.protocol.request.RequestPayCoinOrder
import fm.zhiya.trade.protocol.request.RequestPayRechargeOrder
import fm.zhiya.trade.protocol.request.RequestPreCoinOrder
import fm.zhiya.trade.protocol.response.ResponseGetRechargeGoodsList
import fm.zhiya.trade.protocol.response.ResponseGetRechargeToken
import fm.zhiya.trade.protocol.response.ResponsePayCoinOrder
import fm.zhiya.trade.protocol.response.ResponsePayRechargeOrder
import fm.zhiya.trade.protocol.response.ResponsePreCoinOrder

/**
 * Declares no fields; each method depends only on enqueue from ITClient.
 */
class ZyNetTradeServiceClient : ITClient(), ZyNetTradeService{
    override fun getRechargeGoodsList(callback: MethodCallback<ITResponse<ResponseGetRechargeGoodsList>>): Future {
        // Left empty because this call takes no arguments, but a map is still passed to
        // RequestData.
        val param: MutableMap<String, Any> = mutableMapOf()
        // The anonymous TypeToken subclass keeps the full generic type
        // ITResponse<ResponseGetRechargeGoodsList>, which a plain class literal would lose to
        // erasure.
        val returnType = object : TypeToken<ITResponse<ResponseGetRechargeGoodsList>>() {}.type
        // The path is the interface's qualified name, a slash, then the method name; the other
        // methods follow the same pattern.
        return enqueue(RequestData("fm.zhiya.trade.protocol.service.ZyNetTradeService/getRechargeGoodsList", param,returnType),callback)
    }

    override fun getRechargeToken(callback: MethodCallback<ITResponse<ResponseGetRechargeToken>>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        val returnType = object : TypeToken<ITResponse<ResponseGetRechargeToken>>() {}.type
        return enqueue(RequestData("fm.zhiya.trade.protocol.service.ZyNetTradeService/getRechargeToken", param,returnType),callback)
    }

    override fun payCoinOrder(request: RequestPayCoinOrder, callback: MethodCallback<ITResponse<ResponsePayCoinOrder>>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        // The key "request" is the argument's only name in the map.
        param["request"] = request
        // Each method needs its own TypeToken matching its callback's type, or the reply would be
        // read into the wrong class.
        val returnType = object : TypeToken<ITResponse<ResponsePayCoinOrder>>() {}.type
        return enqueue(RequestData("fm.zhiya.trade.protocol.service.ZyNetTradeService/payCoinOrder", param,returnType),callback)
    }

    override fun payRechargeOrder(request: RequestPayRechargeOrder, callback: MethodCallback<ITResponse<ResponsePayRechargeOrder>>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["request"] = request
        val returnType = object : TypeToken<ITResponse<ResponsePayRechargeOrder>>() {}.type
        return enqueue(RequestData("fm.zhiya.trade.protocol.service.ZyNetTradeService/payRechargeOrder", param,returnType),callback)
    }

    override fun preCoinOrder(request: RequestPreCoinOrder, callback: MethodCallback<ITResponse<ResponsePreCoinOrder>>): Future {
        val param: MutableMap<String, Any> = mutableMapOf()
        // Same wrapping as payCoinOrder, with the preCoinOrder request type.
        param["request"] = request
        val returnType = object : TypeToken<ITResponse<ResponsePreCoinOrder>>() {}.type
        return enqueue(RequestData("fm.zhiya.trade.protocol.service.ZyNetTradeService/preCoinOrder", param,returnType),callback)
    }

}
