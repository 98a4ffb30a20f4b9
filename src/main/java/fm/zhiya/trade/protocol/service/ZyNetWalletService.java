package fm.zhiya.trade.protocol.service;

import com.zentezo.quasafen.lthrift.service.Future;
import com.zentezo.quasafen.lthrift.service.ITResponse;
import com.zentezo.quasafen.lthrift.service.MethodCallback;

import fm.zhiya.trade.protocol.request.RequestGetCoinDetail;
import fm.zhiya.trade.protocol.request.RequestGetMoneyDetail;
import fm.zhiya.trade.protocol.request.RequestListCoinHistory;
import fm.zhiya.trade.protocol.request.RequestListMoneyHistory;
import fm.zhiya.trade.protocol.response.ResponseClearRedDotInfo;
import fm.zhiya.trade.protocol.response.ResponseGetCoinDetail;
import fm.zhiya.trade.protocol.response.ResponseGetCoinInfo;
import fm.zhiya.trade.protocol.response.ResponseGetMoneyDetail;
import fm.zhiya.trade.protocol.response.ResponseGetMoneyInfo;
import fm.zhiya.trade.protocol.response.ResponseGetRedDotInfo;
import fm.zhiya.trade.protocol.response.ResponseListCoinHistory;
import fm.zhiya.trade.protocol.response.ResponseListMoneyHistory;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0b\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J#\u0010\u0007\u001a\u00020\u00062\u0012\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00040\u00030\u0002H&\u00a2\u0006\u0004\b\u0007\u0010\bJ+\u0010\f\u001a\u00020\u00062\u0006\u0010\n\u001a\u00020\t2\u0012\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u000b0\u00030\u0002H&\u00a2\u0006\u0004\b\f\u0010\rJ#\u0010\u000f\u001a\u00020\u00062\u0012\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u000e0\u00030\u0002H&\u00a2\u0006\u0004\b\u000f\u0010\bJ+\u0010\u0012\u001a\u00020\u00062\u0006\u0010\n\u001a\u00020\u00102\u0012\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00110\u00030\u0002H&\u00a2\u0006\u0004\b\u0012\u0010\u0013J#\u0010\u0015\u001a\u00020\u00062\u0012\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00140\u00030\u0002H&\u00a2\u0006\u0004\b\u0015\u0010\bJ#\u0010\u0017\u001a\u00020\u00062\u0012\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00160\u00030\u0002H&\u00a2\u0006\u0004\b\u0017\u0010\bJ+\u0010\u001a\u001a\u00020\u00062\u0006\u0010\n\u001a\u00020\u00182\u0012\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00190\u00030\u0002H&\u00a2\u0006\u0004\b\u001a\u0010\u001bJ+\u0010\u001e\u001a\u00020\u00062\u0006\u0010\n\u001a\u00020\u001c2\u0012\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u001d0\u00030\u0002H&\u00a2\u0006\u0004\b\u001e\u0010\u001f\u00a8\u0006 "}, d2 = {"Lfm/zhiya/trade/protocol/service/ZyNetWalletService;", "Lkotlin/Any;", "Lcom/zentezo/quasafen/lthrift/service/MethodCallback;", "Lcom/zentezo/quasafen/lthrift/service/ITResponse;", "Lfm/zhiya/trade/protocol/response/ResponseClearRedDotInfo;", "callback", "Lcom/zentezo/quasafen/lthrift/service/Future;", "clearRedDotInfo", "(Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/trade/protocol/request/RequestGetCoinDetail;", "request", "Lfm/zhiya/trade/protocol/response/ResponseGetCoinDetail;", "getCoinDetail", "(Lfm/zhiya/trade/protocol/request/RequestGetCoinDetail;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/trade/protocol/response/ResponseGetCoinInfo;", "getCoinInfo", "Lfm/zhiya/trade/protocol/request/RequestGetMoneyDetail;", "Lfm/zhiya/trade/protocol/response/ResponseGetMoneyDetail;", "getMoneyDetail", "(Lfm/zhiya/trade/protocol/request/RequestGetMoneyDetail;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/trade/protocol/response/ResponseGetMoneyInfo;", "getMoneyInfo", "Lfm/zhiya/trade/protocol/response/ResponseGetRedDotInfo;", "getRedDotInfo", "Lfm/zhiya/trade/protocol/request/RequestListCoinHistory;", "Lfm/zhiya/trade/protocol/response/ResponseListCoinHistory;", "listCoinHistory", "(Lfm/zhiya/trade/protocol/request/RequestListCoinHistory;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/trade/protocol/request/RequestListMoneyHistory;", "Lfm/zhiya/trade/protocol/response/ResponseListMoneyHistory;", "listMoneyHistory", "(Lfm/zhiya/trade/protocol/request/RequestListMoneyHistory;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "idlkit_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public interface ZyNetWalletService {
    @NotNull
    Future clearRedDotInfo(@NotNull MethodCallback<ITResponse<ResponseClearRedDotInfo>> methodCallback);

    @NotNull
    Future getCoinDetail(@NotNull RequestGetCoinDetail requestGetCoinDetail, @NotNull MethodCallback<ITResponse<ResponseGetCoinDetail>> methodCallback);

    @NotNull
    Future getCoinInfo(@NotNull MethodCallback<ITResponse<ResponseGetCoinInfo>> methodCallback);

    @NotNull
    Future getMoneyDetail(@NotNull RequestGetMoneyDetail requestGetMoneyDetail, @NotNull MethodCallback<ITResponse<ResponseGetMoneyDetail>> methodCallback);

    @NotNull
    Future getMoneyInfo(@NotNull MethodCallback<ITResponse<ResponseGetMoneyInfo>> methodCallback);

    @NotNull
    Future getRedDotInfo(@NotNull MethodCallback<ITResponse<ResponseGetRedDotInfo>> methodCallback);

    @NotNull
    Future listCoinHistory(@NotNull RequestListCoinHistory requestListCoinHistory, @NotNull MethodCallback<ITResponse<ResponseListCoinHistory>> methodCallback);

    @NotNull
    Future listMoneyHistory(@NotNull RequestListMoneyHistory requestListMoneyHistory, @NotNull MethodCallback<ITResponse<ResponseListMoneyHistory>> methodCallback);
}
