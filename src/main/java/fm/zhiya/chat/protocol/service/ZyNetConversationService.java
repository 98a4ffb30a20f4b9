package fm.zhiya.chat.protocol.service;

import com.zentezo.quasafen.lthrift.service.Future;
import com.zentezo.quasafen.lthrift.service.ITResponse;
import com.zentezo.quasafen.lthrift.service.MethodCallback;

import org.jetbrains.annotations.NotNull;

/**
 * 会话
 */
public interface ZyNetConversationService {

    /**
     * 拉取会话列表
     *
     * @param request  {@link fm.zhiya.chat.protocol.request.RequestGetList}
     * @param callback {@link fm.zhiya.chat.protocol.response.ResponseGetList}
     */
    @NotNull
    Future getList(@NotNull fm.zhiya.chat.protocol.request.RequestGetList request, @NotNull MethodCallback<ITResponse<fm.zhiya.chat.protocol.response.ResponseGetList>> callback);

    /**
     * 清空未读消息数
     *
     * @param request  {@link fm.zhiya.chat.protocol.request.RequestClearUnreadCount}
     * @param callback {@link fm.zhiya.chat.protocol.response.ResponseClearUnreadCount}
     */
    @NotNull
    Future clearUnreadCount(@NotNull fm.zhiya.chat.protocol.request.RequestClearUnreadCount request, @NotNull MethodCallback<ITResponse<fm.zhiya.chat.protocol.response.ResponseClearUnreadCount>> callback);

    /**
     * 更新会话
     *
     * @param request  {@link fm.zhiya.chat.protocol.request.RequestUpdateConversation}
     * @param callback {@link fm.zhiya.chat.protocol.response.ResponseUpdateConversation}
     */
    @NotNull
    Future updateConversation(@NotNull fm.zhiya.chat.protocol.request.RequestUpdateConversation request, @NotNull MethodCallback<ITResponse<fm.zhiya.chat.protocol.response.ResponseUpdateConversation>> callback);

    /**
     * 删除会话
     *
     * @param request  {@link fm.zhiya.chat.protocol.request.RequestDeleteConversation}
     * @param callback {@link fm.zhiya.chat.protocol.response.ResponseDeleteConversation}
     */
    @NotNull
    Future deleteConversation(@NotNull fm.zhiya.chat.protocol.request.RequestDeleteConversation request, @NotNull MethodCallback<ITResponse<fm.zhiya.chat.protocol.response.ResponseDeleteConversation>> callback);

}
