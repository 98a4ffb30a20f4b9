/*
 * The singular ResponseRemoveChannelRelatedGroup is the type argument kept here, so Gson
 * deserializes into ITResponse wrapping that class.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseRemoveChannelRelatedGroup

internal class RemoveChannelRelatedGroupsTypeToken :
    TypeToken<ITResponse<ResponseRemoveChannelRelatedGroup>>()
