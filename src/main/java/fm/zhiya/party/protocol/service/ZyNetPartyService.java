package fm.zhiya.party.protocol.service;

import com.zentezo.quasafen.lthrift.service.Future;
import com.zentezo.quasafen.lthrift.service.ITResponse;
import com.zentezo.quasafen.lthrift.service.MethodCallback;

import fm.zhiya.party.protocol.request.RequestEnterParty;
import fm.zhiya.party.protocol.request.RequestGetPartyUsers;
import fm.zhiya.party.protocol.request.RequestLeaveParty;
import fm.zhiya.party.protocol.request.RequestPollPartyMainData;
import fm.zhiya.party.protocol.response.ResponseEnterParty;
import fm.zhiya.party.protocol.response.ResponseGetPartyUsers;
import fm.zhiya.party.protocol.response.ResponseLeaveParty;
import fm.zhiya.party.protocol.response.ResponsePollPartyMainData;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J+\u0010\t\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00022\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u00050\u0004H&¢\u0006\u0004\b\t\u0010\nJ+\u0010\r\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u000b2\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\f0\u00050\u0004H&¢\u0006\u0004\b\r\u0010\u000eJ+\u0010\u0011\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u000f2\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00100\u00050\u0004H&¢\u0006\u0004\b\u0011\u0010\u0012J+\u0010\u0015\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00132\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00140\u00050\u0004H&¢\u0006\u0004\b\u0015\u0010\u0016¨\u0006\u0017"}, d2 = {"Lfm/zhiya/party/protocol/service/ZyNetPartyService;", "Lkotlin/Any;", "Lfm/zhiya/party/protocol/request/RequestEnterParty;", "request", "Lcom/zentezo/quasafen/lthrift/service/MethodCallback;", "Lcom/zentezo/quasafen/lthrift/service/ITResponse;", "Lfm/zhiya/party/protocol/response/ResponseEnterParty;", "callback", "Lcom/zentezo/quasafen/lthrift/service/Future;", "enterParty", "(Lfm/zhiya/party/protocol/request/RequestEnterParty;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/party/protocol/request/RequestGetPartyUsers;", "Lfm/zhiya/party/protocol/response/ResponseGetPartyUsers;", "getPartyUsers", "(Lfm/zhiya/party/protocol/request/RequestGetPartyUsers;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/party/protocol/request/RequestLeaveParty;", "Lfm/zhiya/party/protocol/response/ResponseLeaveParty;", "leaveParty", "(Lfm/zhiya/party/protocol/request/RequestLeaveParty;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/party/protocol/request/RequestPollPartyMainData;", "Lfm/zhiya/party/protocol/response/ResponsePollPartyMainData;", "pollPartyMainData", "(Lfm/zhiya/party/protocol/request/RequestPollPartyMainData;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "idlkit_release"}, k = 1, mv = {1, 1, 15})
public interface ZyNetPartyService {
    @NotNull
    Future enterParty(@NotNull RequestEnterParty requestEnterParty, @NotNull MethodCallback<ITResponse<ResponseEnterParty>> methodCallback);

    @NotNull
    Future getPartyUsers(@NotNull RequestGetPartyUsers requestGetPartyUsers, @NotNull MethodCallback<ITResponse<ResponseGetPartyUsers>> methodCallback);

    @NotNull
    Future leaveParty(@NotNull RequestLeaveParty requestLeaveParty, @NotNull MethodCallback<ITResponse<ResponseLeaveParty>> methodCallback);

    @NotNull
    Future pollPartyMainData(@NotNull RequestPollPartyMainData requestPollPartyMainData, @NotNull MethodCallback<ITResponse<ResponsePollPartyMainData>> methodCallback);
}
