package fm.zhiya.party.protocol.service;

import com.zentezo.quasafen.lthrift.service.Future;
import com.zentezo.quasafen.lthrift.service.ITResponse;
import com.zentezo.quasafen.lthrift.service.MethodCallback;

import fm.zhiya.party.protocol.request.RequestGetSeats;
import fm.zhiya.party.protocol.request.RequestGuestOperate;
import fm.zhiya.party.protocol.request.RequestInviteUserToSeat;
import fm.zhiya.party.protocol.request.RequestManageGuest;
import fm.zhiya.party.protocol.request.RequestReplySeatInvitation;
import fm.zhiya.party.protocol.response.ResponseGetSeats;
import fm.zhiya.party.protocol.response.ResponseGuestOperate;
import fm.zhiya.party.protocol.response.ResponseInviteUserToSeat;
import fm.zhiya.party.protocol.response.ResponseManageGuest;
import fm.zhiya.party.protocol.response.ResponseReplySeatInvitation;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000T\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J+\u0010\t\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00022\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u00050\u0004H&¢\u0006\u0004\b\t\u0010\nJ+\u0010\r\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u000b2\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\f0\u00050\u0004H&¢\u0006\u0004\b\r\u0010\u000eJ+\u0010\u0011\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u000f2\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00100\u00050\u0004H&¢\u0006\u0004\b\u0011\u0010\u0012J+\u0010\u0015\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00132\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00140\u00050\u0004H&¢\u0006\u0004\b\u0015\u0010\u0016J+\u0010\u0019\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00172\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00180\u00050\u0004H&¢\u0006\u0004\b\u0019\u0010\u001a¨\u0006\u001b"}, d2 = {"Lfm/zhiya/party/protocol/service/ZyNetPartyAmuseService;", "Lkotlin/Any;", "Lfm/zhiya/party/protocol/request/RequestGetSeats;", "request", "Lcom/zentezo/quasafen/lthrift/service/MethodCallback;", "Lcom/zentezo/quasafen/lthrift/service/ITResponse;", "Lfm/zhiya/party/protocol/response/ResponseGetSeats;", "callback", "Lcom/zentezo/quasafen/lthrift/service/Future;", "getSeats", "(Lfm/zhiya/party/protocol/request/RequestGetSeats;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/party/protocol/request/RequestGuestOperate;", "Lfm/zhiya/party/protocol/response/ResponseGuestOperate;", "guestOperate", "(Lfm/zhiya/party/protocol/request/RequestGuestOperate;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/party/protocol/request/RequestInviteUserToSeat;", "Lfm/zhiya/party/protocol/response/ResponseInviteUserToSeat;", "inviteUserToSeat", "(Lfm/zhiya/party/protocol/request/RequestInviteUserToSeat;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/party/protocol/request/RequestManageGuest;", "Lfm/zhiya/party/protocol/response/ResponseManageGuest;", "manageGuest", "(Lfm/zhiya/party/protocol/request/RequestManageGuest;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/party/protocol/request/RequestReplySeatInvitation;", "Lfm/zhiya/party/protocol/response/ResponseReplySeatInvitation;", "replySeatInvitation", "(Lfm/zhiya/party/protocol/request/RequestReplySeatInvitation;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "idlkit_release"}, k = 1, mv = {1, 1, 15})
public interface ZyNetPartyAmuseService {
    @NotNull
    Future getSeats(@NotNull RequestGetSeats requestGetSeats, @NotNull MethodCallback<ITResponse<ResponseGetSeats>> methodCallback);

    @NotNull
    Future guestOperate(@NotNull RequestGuestOperate requestGuestOperate, @NotNull MethodCallback<ITResponse<ResponseGuestOperate>> methodCallback);

    @NotNull
    Future inviteUserToSeat(@NotNull RequestInviteUserToSeat requestInviteUserToSeat, @NotNull MethodCallback<ITResponse<ResponseInviteUserToSeat>> methodCallback);

    @NotNull
    Future manageGuest(@NotNull RequestManageGuest requestManageGuest, @NotNull MethodCallback<ITResponse<ResponseManageGuest>> methodCallback);

    @NotNull
    Future replySeatInvitation(@NotNull RequestReplySeatInvitation requestReplySeatInvitation, @NotNull MethodCallback<ITResponse<ResponseReplySeatInvitation>> methodCallback);
}
