/*
 * Subclassing TypeToken records ITResponse<ResponseModifyChannelNoticeSetting> as a reified
 * generic type that Gson can read back when deserializing.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseModifyChannelNoticeSetting

internal class ModifyChannelNoticeSettingTypeToken :
    TypeToken<ITResponse<ResponseModifyChannelNoticeSetting>>()
