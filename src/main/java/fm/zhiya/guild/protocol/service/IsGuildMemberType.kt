/*
 * Holds ITResponse<ResponseIsGuildMember> as a reflective Type through TypeToken's superclass
 * capture, so Gson sees the nested generic argument.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseIsGuildMember

internal class IsGuildMemberType : TypeToken<ITResponse<ResponseIsGuildMember>>()
