/*
 * Subclassing Gson's TypeToken keeps the full generic type
 * ITResponse<ResponseModifyChannelAndChannelCategoryPositions> readable at runtime, which type
 * erasure would otherwise lose during deserialization.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseModifyChannelAndChannelCategoryPositions

internal class ModifyChannelAndChannelCategoryPositionsTypeToken :
    TypeToken<ITResponse<ResponseModifyChannelAndChannelCategoryPositions>>()
