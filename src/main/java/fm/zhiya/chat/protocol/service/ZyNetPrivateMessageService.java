package fm.zhiya.chat.protocol.service;

import com.zentezo.quasafen.lthrift.service.Future;
import com.zentezo.quasafen.lthrift.service.ITResponse;
import com.zentezo.quasafen.lthrift.service.MethodCallback;

import fm.zhiya.chat.protocol.request.RequestGetPrivateLastMessages;
import fm.zhiya.chat.protocol.request.RequestGetPrivateRangeMessages;
import fm.zhiya.chat.protocol.request.RequestSendPrivateMessage;
import fm.zhiya.chat.protocol.request.RequestSendPrivateMessageV2;
import fm.zhiya.chat.protocol.response.ResponseGetPrivateLastMessages;
import fm.zhiya.chat.protocol.response.ResponseGetPrivateRangeMessages;
import fm.zhiya.chat.protocol.response.ResponseSendPrivateMessage;
import fm.zhiya.chat.protocol.response.ResponseSendPrivateMessageV2;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J+\u0010\t\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00022\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u00050\u0004H&\u00a2\u0006\u0004\b\t\u0010\nJ+\u0010\r\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u000b2\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\f0\u00050\u0004H&\u00a2\u0006\u0004\b\r\u0010\u000eJ+\u0010\u0011\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u000f2\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00100\u00050\u0004H&\u00a2\u0006\u0004\b\u0011\u0010\u0012J+\u0010\u0015\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00132\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00140\u00050\u0004H&\u00a2\u0006\u0004\b\u0015\u0010\u0016\u00a8\u0006\u0017"}, d2 = {"Lfm/zhiya/chat/protocol/service/ZyNetPrivateMessageService;", "Lkotlin/Any;", "Lfm/zhiya/chat/protocol/request/RequestGetPrivateLastMessages;", "request", "Lcom/zentezo/quasafen/lthrift/service/MethodCallback;", "Lcom/zentezo/quasafen/lthrift/service/ITResponse;", "Lfm/zhiya/chat/protocol/response/ResponseGetPrivateLastMessages;", "callback", "Lcom/zentezo/quasafen/lthrift/service/Future;", "getPrivateLastMessages", "(Lfm/zhiya/chat/protocol/request/RequestGetPrivateLastMessages;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/chat/protocol/request/RequestGetPrivateRangeMessages;", "Lfm/zhiya/chat/protocol/response/ResponseGetPrivateRangeMessages;", "getPrivateRangeMessages", "(Lfm/zhiya/chat/protocol/request/RequestGetPrivateRangeMessages;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/chat/protocol/request/RequestSendPrivateMessage;", "Lfm/zhiya/chat/protocol/response/ResponseSendPrivateMessage;", "sendPrivateMessage", "(Lfm/zhiya/chat/protocol/request/RequestSendPrivateMessage;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/chat/protocol/request/RequestSendPrivateMessageV2;", "Lfm/zhiya/chat/protocol/response/ResponseSendPrivateMessageV2;", "sendPrivateMessageV2", "(Lfm/zhiya/chat/protocol/request/RequestSendPrivateMessageV2;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "idlkit_release"}, k = 1, mv = {1, 1, 15})
public interface ZyNetPrivateMessageService {
    @NotNull
    Future getPrivateLastMessages(@NotNull RequestGetPrivateLastMessages request, @NotNull MethodCallback<ITResponse<ResponseGetPrivateLastMessages>> callback);

    @NotNull
    Future getPrivateRangeMessages(@NotNull RequestGetPrivateRangeMessages request, @NotNull MethodCallback<ITResponse<ResponseGetPrivateRangeMessages>> callback);

    @NotNull
    Future sendPrivateMessage(@NotNull RequestSendPrivateMessage request, @NotNull MethodCallback<ITResponse<ResponseSendPrivateMessage>> callback);

    @NotNull
    Future sendPrivateMessageV2(@NotNull RequestSendPrivateMessageV2 request, @NotNull MethodCallback<ITResponse<ResponseSendPrivateMessageV2>> callback);
}
