package fm.zhiya.forum.protocol.service;

import com.zentezo.quasafen.lthrift.service.Future;
import com.zentezo.quasafen.lthrift.service.ITResponse;
import com.zentezo.quasafen.lthrift.service.MethodCallback;

import fm.zhiya.forum.protocol.request.RequestEnterForumChannel;
import fm.zhiya.forum.protocol.request.RequestHandlePostCommentPraise;
import fm.zhiya.forum.protocol.request.RequestParseShareLinkCode;
import fm.zhiya.forum.protocol.request.RequestPostShareLinkInfo;
import fm.zhiya.forum.protocol.request.RequestReportPost;
import fm.zhiya.forum.protocol.response.ResponseEnterForumChannel;
import fm.zhiya.forum.protocol.response.ResponseHandlePostCommentPraise;
import fm.zhiya.forum.protocol.response.ResponseParsePostShareCode;
import fm.zhiya.forum.protocol.response.ResponsePostShareLinkInfo;
import fm.zhiya.forum.protocol.response.ResponseReportPost;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0T\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J+\u0010\t\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00022\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u00050\u0004H&\u00a2\u0006\u0004\b\t\u0010\nJ+\u0010\r\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u000b2\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\f0\u00050\u0004H&\u00a2\u0006\u0004\b\r\u0010\u000eJ+\u0010\u0011\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u000f2\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00100\u00050\u0004H&\u00a2\u0006\u0004\b\u0011\u0010\u0012J+\u0010\u0015\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00132\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00140\u00050\u0004H&\u00a2\u0006\u0004\b\u0015\u0010\u0016J+\u0010\u0019\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00172\u0012\u0010\u0007\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00180\u00050\u0004H&\u00a2\u0006\u0004\b\u0019\u0010\u001a\u00a8\u0006\u001b"}, d2 = {"Lfm/zhiya/forum/protocol/service/ZyNetForumService;", "Lkotlin/Any;", "Lfm/zhiya/forum/protocol/request/RequestEnterForumChannel;", "request", "Lcom/zentezo/quasafen/lthrift/service/MethodCallback;", "Lcom/zentezo/quasafen/lthrift/service/ITResponse;", "Lfm/zhiya/forum/protocol/response/ResponseEnterForumChannel;", "callback", "Lcom/zentezo/quasafen/lthrift/service/Future;", "enterForumChannel", "(Lfm/zhiya/forum/protocol/request/RequestEnterForumChannel;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/forum/protocol/request/RequestPostShareLinkInfo;", "Lfm/zhiya/forum/protocol/response/ResponsePostShareLinkInfo;", "getShareLinkInfo", "(Lfm/zhiya/forum/protocol/request/RequestPostShareLinkInfo;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/forum/protocol/request/RequestHandlePostCommentPraise;", "Lfm/zhiya/forum/protocol/response/ResponseHandlePostCommentPraise;", "handlePostCommentPraise", "(Lfm/zhiya/forum/protocol/request/RequestHandlePostCommentPraise;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/forum/protocol/request/RequestParseShareLinkCode;", "Lfm/zhiya/forum/protocol/response/ResponseParsePostShareCode;", "parsePostShareLinkCode", "(Lfm/zhiya/forum/protocol/request/RequestParseShareLinkCode;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "Lfm/zhiya/forum/protocol/request/RequestReportPost;", "Lfm/zhiya/forum/protocol/response/ResponseReportPost;", "reportPost", "(Lfm/zhiya/forum/protocol/request/RequestReportPost;Lcom/zentezo/quasafen/lthrift/service/MethodCallback;)Lcom/zentezo/quasafen/lthrift/service/Future;", "idlkit_release"}, k = 1, mv = {1, 1, 15})
public interface ZyNetForumService {
    @NotNull
    Future enterForumChannel(@NotNull RequestEnterForumChannel request, @NotNull MethodCallback<ITResponse<ResponseEnterForumChannel>> callback);

    @NotNull
    Future getShareLinkInfo(@NotNull RequestPostShareLinkInfo request, @NotNull MethodCallback<ITResponse<ResponsePostShareLinkInfo>> callback);

    @NotNull
    Future handlePostCommentPraise(@NotNull RequestHandlePostCommentPraise request, @NotNull MethodCallback<ITResponse<ResponseHandlePostCommentPraise>> callback);

    @NotNull
    Future parsePostShareLinkCode(@NotNull RequestParseShareLinkCode request, @NotNull MethodCallback<ITResponse<ResponseParsePostShareCode>> callback);

    @NotNull
    Future reportPost(@NotNull RequestReportPost request, @NotNull MethodCallback<ITResponse<ResponseReportPost>> callback);
}
