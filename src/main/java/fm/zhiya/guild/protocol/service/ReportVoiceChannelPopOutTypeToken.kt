/*
 * Extending TypeToken records the generic ITResponse<ResponseReportVoiceChannelPopOut> so Gson
 * knows the nested response class despite type erasure.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseReportVoiceChannelPopOut

internal class ReportVoiceChannelPopOutTypeToken :
    TypeToken<ITResponse<ResponseReportVoiceChannelPopOut>>()
