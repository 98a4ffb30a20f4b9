/*
 * The TypeToken subclass keeps ITResponse<ResponseModifyChannelOrder> available at runtime, so
 * Gson parses the body into that nested type.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseModifyChannelOrder

internal class ModifyChannelOrderTypeToken : TypeToken<ITResponse<ResponseModifyChannelOrder>>()
