/*
 * Captures ITResponse<ResponseTransferGuild> through the TypeToken superclass so Gson parses it
 * with its type argument.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseTransferGuild

internal class TransferGuildTypeToken : TypeToken<ITResponse<ResponseTransferGuild>>()
