/*
 * The subclass keeps the type argument of ITResponse<ResponseModifyChannelCategory>, so Gson can
 * parse the nested response type despite erasure.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseModifyChannelCategory

internal class ModifyChannelCategoryTypeToken : TypeToken<ITResponse<ResponseModifyChannelCategory>>()
