/*
 * Extending TypeToken records ITResponse<ResponseModifyGuildMemberNickname> in the class's generic
 * superclass, where Gson can read the whole type.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseModifyGuildMemberNickname

internal class ModifyGuildMemberNicknameType : TypeToken<ITResponse<ResponseModifyGuildMemberNickname>>()
