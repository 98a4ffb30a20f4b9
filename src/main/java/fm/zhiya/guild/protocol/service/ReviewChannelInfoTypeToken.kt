/*
 * Subclassing TypeToken captures ITResponse<ResponseReviewChannelInfo> for Gson, since a plain
 * class literal would lose the generic argument.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseReviewChannelInfo

internal class ReviewChannelInfoTypeToken : TypeToken<ITResponse<ResponseReviewChannelInfo>>()
