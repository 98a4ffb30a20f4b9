/*
 * Extending TypeToken keeps the full ITResponse<ResponseQueryChannelNoticeSetting> type, including
 * its argument, for Gson to use after erasure removes it elsewhere.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseQueryChannelNoticeSetting

internal class QueryChannelNoticeSettingTypeToken :
    TypeToken<ITResponse<ResponseQueryChannelNoticeSetting>>()
