/*
 * Subclassing TypeToken records ITResponse<ResponseReportGuild> in the superclass signature,
 * keeping it at runtime for Gson.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseReportGuild

internal class ReportGuildTypeToken : TypeToken<ITResponse<ResponseReportGuild>>()
