/*
 * Captures the full generic type ITResponse<ResponseHandleFriendRequest> at runtime, which erasure
 * would otherwise lose, for Gson.
 */
package fm.zhiya.user.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.user.protocol.response.ResponseHandleFriendRequest

class HandleFriendRequestTypeToken : TypeToken<ITResponse<ResponseHandleFriendRequest>>()
