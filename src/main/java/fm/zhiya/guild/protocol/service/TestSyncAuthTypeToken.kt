/*
 * Describes ITResponse<ResponseGetGuildAtUserList> as a runtime type, letting Gson deserialize
 * with that type argument intact.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseGetGuildAtUserList

internal class TestSyncAuthTypeToken : TypeToken<ITResponse<ResponseGetGuildAtUserList>>()
