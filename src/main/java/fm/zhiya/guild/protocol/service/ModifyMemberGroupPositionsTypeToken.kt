/*
 * Captures the full generic type ITResponse<ResponseModifyMemberGroupPositions> as a Gson type
 * token for deserializing responses.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseModifyMemberGroupPositions

/**
 * Subclassing fixes the type argument in the superclass signature, so Gson can read it despite
 * erasure.
 */
class ModifyMemberGroupPositionsTypeToken : TypeToken<ITResponse<ResponseModifyMemberGroupPositions>>()
