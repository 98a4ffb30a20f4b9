package fm.zhiya.chat.protocol.service;

import com.zentezo.quasafen.lthrift.service.Future;
import com.zentezo.quasafen.lthrift.service.ITResponse;
import com.zentezo.quasafen.lthrift.service.MethodCallback;

import org.jetbrains.annotations.NotNull;

/**
 * 文件上传服务
 */
public interface ZyNetFileUploadService {

    /**
     * 获取上传请求参数 {@link fm.zhiya.chat.protocol.request.RequestGetRequestParams} {@link fm.zhiya.chat.protocol.response.ResponseGetRequestParams}
     */
    @NotNull
    Future getRequestParams(@NotNull fm.zhiya.chat.protocol.request.RequestGetRequestParams request, @NotNull MethodCallback<ITResponse<fm.zhiya.chat.protocol.response.ResponseGetRequestParams>> callback);

}
