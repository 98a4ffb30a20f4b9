/*
 * Gives Gson the full parameterized type ITResponse<ResponseSendGuildInvite>, which erasure would
 * otherwise strip from a plain class reference.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseSendGuildInvite

internal class SendGuildInviteTypeToken : TypeToken<ITResponse<ResponseSendGuildInvite>>()
