package fm.zhiya.guild.protocol.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.guild.protocol.request.RequestGetReactionsUserList
import fm.zhiya.guild.protocol.request.RequestGetUserMessageReactionsList
import fm.zhiya.guild.protocol.request.RequestModifyUserReaction
import fm.zhiya.guild.protocol.request.ResponseGetReactionsUserList
import fm.zhiya.guild.protocol.request.ResponseGetUserMessageReactionsList
import fm.zhiya.guild.protocol.request.ResponseModifyUserReaction
import java.util.LinkedHashMap

/**
 * Calls of the ZyNetMessageReactionService service, implemented by ZyNetMessageReactionServiceClient.
 */
interface ZyNetMessageReactionService {
    fun getReactionsUserList(request: RequestGetReactionsUserList, callback: MethodCallback<ITResponse<ResponseGetReactionsUserList>>): Future

    fun getUserMessageReactionsList(request: RequestGetUserMessageReactionsList, callback: MethodCallback<ITResponse<ResponseGetUserMessageReactionsList>>): Future

    fun modifyUserReaction(request: RequestModifyUserReaction, callback: MethodCallback<ITResponse<ResponseModifyUserReaction>>): Future
}
