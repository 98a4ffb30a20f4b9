/*
 * Sends two guild-management requests, adding a user to a guild's blacklist and deleting a guild
 * member, and reports each outcome to an optional Boolean callback. Each method creates a new
 * service client and passes the request with an anonymous ResponseCallback, cast to the
 * MethodCallback type the client expects. Inside that callback, onResult turns the response code
 * into success only when it equals zero. onData passes the response's prompt to the base class's
 * showPrompt, and onError lets the base class handle the exception before reporting false. The
 * object keeps no state, and @JvmStatic lets Java callers invoke the methods without going through
 * INSTANCE.
 */
package com.dorvinia.squeak.usermodule.friendlist.help

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.squeak.usermodule.friendlist.viewmodel.ResponseCallback
import fm.zhiya.guild.protocol.request.RequestAddBlacklist
import fm.zhiya.guild.protocol.request.RequestDelGuildMember
import fm.zhiya.guild.protocol.response.ResponseAddBlacklist
import fm.zhiya.guild.protocol.response.ResponseDelGuildMember
import fm.zhiya.guild.protocol.service.ZyNetBlacklistServiceClient
import fm.zhiya.guild.protocol.service.ZyNetGuildMemberServiceClient

object GuildMemberHelper {
    /**
     * A response code of 0 yields callback(true), and any other code, such as 1, yields
     * callback(false). With a null callback the outcome is dropped, but the prompt is still shown
     * through onData.
     */
    @JvmStatic
    fun addBlacklist2(guildId: String, userId: String, reason: String = "", callback: ((Boolean) -> Unit)?) {
        BlockTracer2.enter(62164)
        val service = ZyNetBlacklistServiceClient()
        // The anonymous object extends ResponseCallback<Any?>, so its overrides receive untyped
        // results and cast them to ResponseAddBlacklist themselves.
        service.addBlacklist(RequestAddBlacklist(guildId, userId, reason), object : ResponseCallback<Any?>() {
            fun onAddBlacklistResult(rCode: Int, result: ResponseAddBlacklist) {
                BlockTracer2.enter(31616)
                callback?.invoke(rCode == 0)
                BlockTracer2.exit(31616)
            }

            fun showAddBlacklistPrompt(result: ResponseAddBlacklist?) {
                BlockTracer2.enter(31609)
                // A null response still calls showPrompt, passing a null prompt rather than
                // skipping the call.
                super.showPrompt(result?.prompt)
                BlockTracer2.exit(31609)
            }

            override fun onData(result: Any?) {
                BlockTracer2.enter(31613)
                val result = result as ResponseAddBlacklist?
                showAddBlacklistPrompt(result)
                BlockTracer2.exit(31613)
            }

            override fun onError(e: Exception?) {
                BlockTracer2.enter(31623)
                // Base error handling runs first, so the caller hears false only after
                // ResponseCallback has processed the exception.
                super.onError(e)
                callback?.invoke(false)
                BlockTracer2.exit(31623)
            }

            override fun onResult(rCode: Int, result: Any?) {
                BlockTracer2.enter(31620)
                val result = result as ResponseAddBlacklist
                onAddBlacklistResult(rCode, result)
                BlockTracer2.exit(31620)
            }
        } as MethodCallback<ITResponse<ResponseAddBlacklist>>)
        BlockTracer2.exit(62164)
    }

    /**
     * Follows the same flow as addBlacklist2 for member removal: rCode 0 reports true, any other
     * code or an error reports false.
     */
    @JvmStatic
    fun removeGuildMember(guildId: String, userId: String, callback: ((Boolean) -> Unit)?) {
        BlockTracer2.enter(62163)
        val service = ZyNetGuildMemberServiceClient()
        service.delGuildMember(RequestDelGuildMember(guildId, userId), object : ResponseCallback<Any?>() {
            fun onDelGuildMemberResult(rCode: Int, result: ResponseDelGuildMember) {
                BlockTracer2.enter(46567)
                callback?.invoke(rCode == 0)
                BlockTracer2.exit(46567)
            }

            fun showDelGuildMemberPrompt(result: ResponseDelGuildMember?) {
                BlockTracer2.enter(46565)
                super.showPrompt(result?.prompt)
                BlockTracer2.exit(46565)
            }

            override fun onData(result: Any?) {
                BlockTracer2.enter(46566)
                val result = result as ResponseDelGuildMember?
                showDelGuildMemberPrompt(result)
                BlockTracer2.exit(46566)
            }

            override fun onError(e: Exception?) {
                BlockTracer2.enter(46569)
                super.onError(e)
                callback?.invoke(false)
                BlockTracer2.exit(46569)
            }

            override fun onResult(rCode: Int, result: Any?) {
                BlockTracer2.enter(46568)
                val result = result as ResponseDelGuildMember
                onDelGuildMemberResult(rCode, result)
                BlockTracer2.exit(46568)
            }
        } as MethodCallback<ITResponse<ResponseDelGuildMember>>)
        BlockTracer2.exit(62163)
    }
}
