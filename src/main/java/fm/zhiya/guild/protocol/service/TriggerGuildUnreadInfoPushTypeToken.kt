/*
 * Gson reads the type argument from this subclass's superclass signature, yielding
 * ITResponse<ResponseTriggerGuildUnreadInfoPush> rather than a raw, erased ITResponse.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseTriggerGuildUnreadInfoPush

internal class TriggerGuildUnreadInfoPushTypeToken :
    TypeToken<ITResponse<ResponseTriggerGuildUnreadInfoPush>>()
