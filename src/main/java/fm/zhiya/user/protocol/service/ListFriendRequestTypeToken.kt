/*
 * Subclassing Gson's TypeToken keeps ITResponse<ResponseListFriendRequest> reified at runtime
 * despite generic type erasure.
 */
package fm.zhiya.user.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.user.protocol.response.ResponseListFriendRequest

class ListFriendRequestTypeToken : TypeToken<ITResponse<ResponseListFriendRequest>>()
