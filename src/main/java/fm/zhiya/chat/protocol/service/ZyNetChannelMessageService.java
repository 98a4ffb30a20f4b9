package fm.zhiya.chat.protocol.service;

import com.zentezo.quasafen.lthrift.service.Future;
import com.zentezo.quasafen.lthrift.service.ITResponse;
import com.zentezo.quasafen.lthrift.service.MethodCallback;

import org.jetbrains.annotations.NotNull;

/**
 * 频道消息
 */
public interface ZyNetChannelMessageService {

    /**
     * 频道消息
     *
     * @param request  {@link fm.zhiya.chat.protocol.request.RequestSendChannelMessage}
     * @param callback {@link fm.zhiya.chat.protocol.response.ResponseSendChannelMessage}
     */
    @NotNull
    Future sendChannelMessage(@NotNull fm.zhiya.chat.protocol.request.RequestSendChannelMessage request, @NotNull MethodCallback<ITResponse<fm.zhiya.chat.protocol.response.ResponseSendChannelMessage>> callback);

    /**
     * 频道消息
     *
     * @param request  {@link fm.zhiya.chat.protocol.request.RequestSendChannelMessageV2}
     * @param callback {@link fm.zhiya.chat.protocol.response.ResponseSendChannelMessageV2}
     */
    @NotNull
    Future sendChannelMessageV2(@NotNull fm.zhiya.chat.protocol.request.RequestSendChannelMessageV2 request, @NotNull MethodCallback<ITResponse<fm.zhiya.chat.protocol.response.ResponseSendChannelMessageV2>> callback);

    /**
     * 获取频道会话消息
     *
     * @param request  {@link fm.zhiya.chat.protocol.request.RequestGetChannelLastMessages}
     * @param callback {@link fm.zhiya.chat.protocol.response.ResponseGetChannelLastMessages}
     */
    @NotNull
    Future getChannelLastMessages(@NotNull fm.zhiya.chat.protocol.request.RequestGetChannelLastMessages request, @NotNull MethodCallback<ITResponse<fm.zhiya.chat.protocol.response.ResponseGetChannelLastMessages>> callback);

    /**
     * 分页拉取频道会话消息
     *
     * @param request  {@link fm.zhiya.chat.protocol.request.RequestGetChannelRangeMessages}
     * @param callback {@link fm.zhiya.chat.protocol.response.ResponseGetChannelRangeMessages}
     */
    @NotNull
    Future getChannelRangeMessages(@NotNull fm.zhiya.chat.protocol.request.RequestGetChannelRangeMessages request, @NotNull MethodCallback<ITResponse<fm.zhiya.chat.protocol.response.ResponseGetChannelRangeMessages>> callback);

}
