/*
 * The TypeToken subclass preserves ITResponse<ResponseReportTextChannelMsg> as a complete runtime
 * type for Gson to deserialize into.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseReportTextChannelMsg

internal class ReportTextChannelMsgTypeToken : TypeToken<ITResponse<ResponseReportTextChannelMsg>>()
