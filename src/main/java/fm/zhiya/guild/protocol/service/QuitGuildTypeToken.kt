/*
 * Captures the generic type ITResponse<ResponseQuitGuild> so Gson can deserialize it despite
 * erasure.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseQuitGuild

internal class QuitGuildTypeToken : TypeToken<ITResponse<ResponseQuitGuild>>()
