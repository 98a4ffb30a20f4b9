/*
 * Captures ITResponse<ResponseListFriend> as a runtime Type through an anonymous-free Gson
 * TypeToken subclass.
 */
package fm.zhiya.user.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.user.protocol.response.ResponseListFriend

class ListFriendTypeToken : TypeToken<ITResponse<ResponseListFriend>>()
