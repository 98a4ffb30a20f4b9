package fm.zhiya.user.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.user.protocol.request.RequestAddFriendRequest
import fm.zhiya.user.protocol.request.RequestCheckFriendship
import fm.zhiya.user.protocol.request.RequestGetFollower
import fm.zhiya.user.protocol.request.RequestGetFollowing
import fm.zhiya.user.protocol.request.RequestHandleFriendRequest
import fm.zhiya.user.protocol.request.RequestListFriend
import fm.zhiya.user.protocol.request.RequestListFriendRequest
import fm.zhiya.user.protocol.request.RequestUnfriend
import fm.zhiya.user.protocol.response.ResponseAddFriendRequest
import fm.zhiya.user.protocol.response.ResponseCheckFriendship
import fm.zhiya.user.protocol.response.ResponseGetFollower
import fm.zhiya.user.protocol.response.ResponseGetFollowing
import fm.zhiya.user.protocol.response.ResponseHandleFriendRequest
import fm.zhiya.user.protocol.response.ResponseListFriend
import fm.zhiya.user.protocol.response.ResponseListFriendRequest
import fm.zhiya.user.protocol.response.ResponseUnfriend

/**
 * Calls of the ZyNetFriendService service; each takes its request and a callback for the decoded ITResponse,
 * and returns the Future of the queued call.
 */
interface ZyNetFriendService {
    fun addFriendRequest(requestAddFriendRequest: RequestAddFriendRequest, callback: MethodCallback<out ITResponse<out ResponseAddFriendRequest?>?>): Future

    fun checkFriendship(requestCheckFriendship: RequestCheckFriendship, callback: MethodCallback<out ITResponse<out ResponseCheckFriendship?>?>): Future

    fun getFollower(requestGetFollower: RequestGetFollower, callback: MethodCallback<out ITResponse<out ResponseGetFollower?>?>): Future

    fun getFollowing(requestGetFollowing: RequestGetFollowing, callback: MethodCallback<out ITResponse<out ResponseGetFollowing?>?>): Future

    fun handleFriendRequest(requestHandleFriendRequest: RequestHandleFriendRequest, callback: MethodCallback<out ITResponse<out ResponseHandleFriendRequest?>?>): Future

    fun listFriend(requestListFriend: RequestListFriend, callback: MethodCallback<out ITResponse<out ResponseListFriend?>?>): Future

    fun listFriendRequest(requestListFriendRequest: RequestListFriendRequest, callback: MethodCallback<out ITResponse<out ResponseListFriendRequest?>?>): Future

    fun unfriend(requestUnfriend: RequestUnfriend, callback: MethodCallback<out ITResponse<out ResponseUnfriend?>?>): Future
}
