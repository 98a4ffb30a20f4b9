/*
 * Captures ITResponse<ResponseGetGuildMemberListV2> as a concrete runtime Type, which Gson needs
 * because generic arguments are otherwise erased.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseGetGuildMemberListV2

internal class GetGuildMemberListV2Type : TypeToken<ITResponse<ResponseGetGuildMemberListV2>>()
