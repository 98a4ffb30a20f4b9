/*
 * Captures the same ITResponse<ResponseSetGuildMemberGroup> type as SetGuildMemberGroupType, so
 * both tokens describe one response shape.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseSetGuildMemberGroup

internal class SetGuildUserMemberGroupType : TypeToken<ITResponse<ResponseSetGuildMemberGroup>>()
