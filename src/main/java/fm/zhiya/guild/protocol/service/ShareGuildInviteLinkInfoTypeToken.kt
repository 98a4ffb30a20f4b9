/*
 * Keeps ITResponse<ResponseShareGuildInviteLinkInfo> readable at runtime through the superclass
 * signature, so getType returns the parameterized form.
 */
package fm.zhiya.guild.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.guild.protocol.response.ResponseShareGuildInviteLinkInfo

internal class ShareGuildInviteLinkInfoTypeToken : TypeToken<ITResponse<ResponseShareGuildInviteLinkInfo>>()
