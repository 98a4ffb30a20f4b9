package fm.zhiya.trade.protocol.service;

import com.zentezo.quasafen.lthrift.service.Future;
import com.zentezo.quasafen.lthrift.service.ITResponse;
import com.zentezo.quasafen.lthrift.service.MethodCallback;

import fm.zhiya.trade.protocol.request.RequestPayCoinOrder;
import fm.zhiya.trade.protocol.request.RequestPayRechargeOrder;
import fm.zhiya.trade.protocol.request.RequestPreCoinOrder;
import fm.zhiya.trade.protocol.response.ResponseGetRechargeGoodsList;
import fm.zhiya.trade.protocol.response.ResponseGetRechargeToken;
import fm.zhiya.trade.protocol.response.ResponsePayCoinOrder;
import fm.zhiya.trade.protocol.response.ResponsePayRechargeOrder;
import fm.zhiya.trade.protocol.response.ResponsePreCoinOrder;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J#\u0010\u0007\u001a\u00020\u00062\u0012\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00040\u00030\u0002H&\u00a2\u0006\u0004\b\u0007\u0010\bJ#\u0010\n\u001a\u00020\u00062\u0012\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\t0\u00030\u0002H&\u00a2\u0006\u0004\b\n\u0010\bJ+\u0010\u000e\u001a\u00020\u00062\u0006\u0010\f\u001a\u00020\u000b2\u0012\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\r0\u00030\u0002H&\u00a2\u0006\u0004\b\u000e\u0010\u000fJ+\u0010\u0012\u001a\u00020\u00062\u0006\u0010\f\u001a\u00020\u00102\u0012\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00110\u00030\u0002H&\u00a2\u0006\u0004\b\u0012\u0010\u0013J+\u0010\u0016\u001a\u00020\u00062\u0006\u0010\f\u001a\u00020\u00142\u0012\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00150\u00030\u0002H&\u00a2\u0006\u0004\b\u0016\u0010\u0017\u00a8\u0006\u0018"}, d2 = {"Lfm/zhiya/trade/protocol/service/ZyNetTradeService;", "Lkotlin/Any;", "Lcom/zentezo/quasafen/lthrift/service/MethodCallback;", "Lcom/zentezo/quasafen/lthrift/service/ITResponse;", "Lfm/zhiya/trade/protocol/response/ResponseGetRechargeGoodsList;", "callback", "Lcom/zentezo/quasafen/lthrift/service/Future;", "getRechargeGoodsList", "(Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/trade/protocol/response/ResponseGetRechargeToken;", "getRechargeToken", "Lfm/zhiya/trade/protocol/request/RequestPayCoinOrder;", "request", "Lfm/zhiya/trade/protocol/response/ResponsePayCoinOrder;", "payCoinOrder", "(Lfm/zhiya/trade/protocol/request/RequestPayCoinOrder;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/trade/protocol/request/RequestPayRechargeOrder;", "Lfm/zhiya/trade/protocol/response/ResponsePayRechargeOrder;", "payRechargeOrder", "(Lfm/zhiya/trade/protocol/request/RequestPayRechargeOrder;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/trade/protocol/request/RequestPreCoinOrder;", "Lfm/zhiya/trade/protocol/response/ResponsePreCoinOrder;", "preCoinOrder", "(Lfm/zhiya/trade/protocol/request/RequestPreCoinOrder;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "idlkit_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public interface ZyNetTradeService {
    @NotNull
    Future getRechargeGoodsList(@NotNull MethodCallback<ITResponse<ResponseGetRechargeGoodsList>> methodCallback);

    @NotNull
    Future getRechargeToken(@NotNull MethodCallback<ITResponse<ResponseGetRechargeToken>> methodCallback);

    @NotNull
    Future payCoinOrder(@NotNull RequestPayCoinOrder requestPayCoinOrder, @NotNull MethodCallback<ITResponse<ResponsePayCoinOrder>> methodCallback);

    @NotNull
    Future payRechargeOrder(@NotNull RequestPayRechargeOrder requestPayRechargeOrder, @NotNull MethodCallback<ITResponse<ResponsePayRechargeOrder>> methodCallback);

    @NotNull
    Future preCoinOrder(@NotNull RequestPreCoinOrder requestPreCoinOrder, @NotNull MethodCallback<ITResponse<ResponsePreCoinOrder>> methodCallback);
}
