/*
 * Pins down ITResponse<ResponseSetGuildMemberGroup> as a runtime Type for Gson; a plain class
 * literal would lose the type argument.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseSetGuildMemberGroup

internal class SetGuildMemberGroupType : TypeToken<ITResponse<ResponseSetGuildMemberGroup>>()
