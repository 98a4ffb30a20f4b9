package fm.zhiya.user.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.user.protocol.request.RequestGetIdentityIconList
import fm.zhiya.user.protocol.request.RequestGetUserInfo
import fm.zhiya.user.protocol.response.ResponseGetIdentityIconList
import fm.zhiya.user.protocol.response.ResponseGetUserInfo

/**
 * Calls of the ZyNetUserService service; each takes its request and a callback for the decoded ITResponse,
 * and returns the Future of the queued call.
 */
interface ZyNetUserService {
    fun getIdentityIconBatch(requestGetIdentityIconBatch: RequestGetIdentityIconList, callback: MethodCallback<out ITResponse<out ResponseGetIdentityIconList?>?>): Future

    fun getUserInfo(requestGetUserInfo: RequestGetUserInfo, callback: MethodCallback<out ITResponse<out ResponseGetUserInfo?>?>): Future
}
