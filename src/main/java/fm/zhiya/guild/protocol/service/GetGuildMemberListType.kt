/*
 * Subclassing TypeToken keeps the full generic type ITResponse<ResponseGetGuildMemberList> at
 * runtime, despite erasure, so Gson can read it.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseGetGuildMemberList

internal class GetGuildMemberListType : TypeToken<ITResponse<ResponseGetGuildMemberList>>()
