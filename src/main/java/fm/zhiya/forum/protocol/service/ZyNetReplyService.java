package fm.zhiya.forum.protocol.service;

import com.zentezo.quasafen.lthrift.service.Future;
import com.zentezo.quasafen.lthrift.service.ITResponse;
import com.zentezo.quasafen.lthrift.service.MethodCallback;

import fm.zhiya.forum.protocol.request.RequestAddPostCommentReply;
import fm.zhiya.forum.protocol.request.RequestDeletePostCommentReply;
import fm.zhiya.forum.protocol.request.RequestListPostCommentReply;
import fm.zhiya.forum.protocol.response.ResponseAddPostCommentReply;
import fm.zhiya.forum.protocol.response.ResponseDeletePostCommentReply;
import fm.zhiya.forum.protocol.response.ResponseListPostCommentReply;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J+\u0010\t\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00022\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u00050\u0004H&\u00a2\u0006\u0004\b\t\u0010\nJ+\u0010\r\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u000b2\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\f0\u00050\u0004H&\u00a2\u0006\u0004\b\r\u0010\u000eJ+\u0010\u0011\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u000f2\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00100\u00050\u0004H&\u00a2\u0006\u0004\b\u0011\u0010\u0012\u00a8\u0006\u0013"}, d2 = {"Lfm/zhiya/forum/protocol/service/ZyNetReplyService;", "Lkotlin/Any;", "Lfm/zhiya/forum/protocol/request/RequestAddPostCommentReply;", "request", "Lcom/zentezo/quasafen/lthrift/service/MethodCallback;", "Lcom/zentezo/quasafen/lthrift/service/ITResponse;", "Lfm/zhiya/forum/protocol/response/ResponseAddPostCommentReply;", "callback", "Lcom/zentezo/quasafen/lthrift/service/Future;", "addPostCommentReply", "(Lfm/zhiya/forum/protocol/request/RequestAddPostCommentReply;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/forum/protocol/request/RequestDeletePostCommentReply;", "Lfm/zhiya/forum/protocol/response/ResponseDeletePostCommentReply;", "deletePostCommentReply", "(Lfm/zhiya/forum/protocol/request/RequestDeletePostCommentReply;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/forum/protocol/request/RequestListPostCommentReply;", "Lfm/zhiya/forum/protocol/response/ResponseListPostCommentReply;", "listPostCommentReply", "(Lfm/zhiya/forum/protocol/request/RequestListPostCommentReply;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "idlkit_release"}, k = 1, mv = {1, 1, 15})
public interface ZyNetReplyService {
    @NotNull
    Future addPostCommentReply(@NotNull RequestAddPostCommentReply request, @NotNull MethodCallback<ITResponse<ResponseAddPostCommentReply>> callback);

    @NotNull
    Future deletePostCommentReply(@NotNull RequestDeletePostCommentReply request, @NotNull MethodCallback<ITResponse<ResponseDeletePostCommentReply>> callback);

    @NotNull
    Future listPostCommentReply(@NotNull RequestListPostCommentReply request, @NotNull MethodCallback<ITResponse<ResponseListPostCommentReply>> callback);
}
