/*
 * Subclassing TypeToken preserves the erased generic type ITResponse<ResponseUnfriend> for Gson at
 * runtime.
 */
package fm.zhiya.user.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.user.protocol.response.ResponseUnfriend

class UnfriendTypeToken : TypeToken<ITResponse<ResponseUnfriend>>()
