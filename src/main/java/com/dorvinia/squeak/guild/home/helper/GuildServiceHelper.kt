/*
 * Runs two guild network calls, joining a guild and parsing an invite code, and turns each
 * response into prompts, toasts, guild channel events, a welcome dialog or analytics reports. Both
 * calls go through launchCommonNetWrapper. Each shows any server prompt first, then branches on
 * the response code. Transport errors are logged and passed to onErrorCallback. joinGuild reports
 * its outcome through postResultBackExposure, which sends fixed event labels to EventReporter.
 */
package com.dorvinia.squeak.guild.home.helper

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.event.TypedEvent2
import com.dorvinia.squeak.common.base.network.RespWrapper
import com.dorvinia.squeak.common.base.network.flow.launchCommonNetWrapper
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.utils.EventReporter
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.toast
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.event.GuildChannelEvent
import com.dorvinia.squeak.guild.home.bean.guild.GuildItem
import com.dorvinia.squeak.guild.home.view.dialog.GuildInviteWelcomeDialog
import fm.zhiya.guild.protocol.request.RequestJoinGuild
import fm.zhiya.guild.protocol.request.RequestParseGuildInviteCode
import fm.zhiya.guild.protocol.response.ResponseJoinGuild
import fm.zhiya.guild.protocol.response.ResponseParseGuildInviteCode
import fm.zhiya.guild.protocol.service.ZyNetGuildServiceClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

/**
 * Holds no state. Each call builds a new ZyNetGuildServiceClient, so calls are independent of one
 * another.
 */
object GuildServiceHelper {

    /**
     * 加入公会
     * @param context
     * @param guildId
     * @param onFailCallback
     */
    fun joinGuild(
        context: Context?,
        guildId: String,
        inviteCode: String?,
        channelId: String,
        channelType: Int,
        channelName: String,
        forcedRefresh: Boolean = false,
        onSuccessCallback: (() -> Unit)? = null,
        onFailCallback: (() -> Unit)? = null,
        onErrorCallback: (() -> Unit)? = null,
    ) {
        // When context is a FragmentActivity, the request is cancelled along with that activity's
        // lifecycle. A null or non-activity context falls back to GlobalScope, so the callbacks
        // can run after the calling screen is gone.
        launchCommonNetWrapper<ResponseJoinGuild>(
            scope = if (context is FragmentActivity) context.lifecycleScope else GlobalScope,
            request = {
                ZyNetGuildServiceClient().joinGuild(
                    RequestJoinGuild(guildId, inviteCode), it
                )
            },
            success = { response ->
                var successed = false
                PromptUtil.getInstance().showLegacyPrompt(response?.data?.prompt)
                if (response?.code != 0) {
                    // A null response also lands here, because null differs from 0. Any nonzero
                    // code counts as a failure, and successed stays false so the failure report
                    // below is sent.
                    onFailCallback?.invoke()
                } else {
                    // The channel event is posted only when the server returns a guild object. A
                    // null isHasJoin is passed on as false.
                    response?.data?.guildObject?.let { guildObject ->
                        GuildChannelEvent.post(
                            GuildItem(guildObject),
                            channelId,
                            channelType,
                            channelName,
                            response?.data?.isHasJoin ?: false,
                            forcedRefresh
                        )
                        TypedEvent2.post()
                    }
                    // The check is for an explicit false, so a true or null isHasJoin skips the
                    // toast and the success report. For example, isHasJoin true sends no toast and
                    // no report, but onSuccessCallback still runs.
                    if (response?.data?.isHasJoin == false) {
                        toast(getString(R.string.guild_join_successful))
                        postResultBackExposure(guildId, response?.data?.guildObject?.name, "", "success", "")
                    }
                    onSuccessCallback?.invoke()
                    // This flag is the only thing that stops the failure report from also being
                    // sent after a success.
                    successed = true
                }
                if (!successed) {
                    // The failure reason is the response code as text, or an empty string when the
                    // response itself is null.
                    postResultBackExposure(guildId, response?.data?.guildObject?.name, "", "fail", response?.run { code.toString() } ?: "")
                }
            },
            error = {
                Logz.e(it?.message)
                onErrorCallback?.invoke()
            }
        )
    }

    /**
     * 解析邀请码。传入onSuccessCallback时由调用方处理结果，
     * 否则直接弹出欢迎弹窗
     */
    fun parseGuildInviteCode(
        scope: CoroutineScope,
        inviteCode: String,
        ignoreHasJoined: Boolean = false,
        onSuccessCallback: ((RespWrapper<ResponseParseGuildInviteCode>) -> Unit)? = null,
        onErrorCallback: (() -> Unit)? = null,
        showToast: Boolean = false,
    ) {
        // Unlike joinGuild, the caller chooses the scope here.
        launchCommonNetWrapper<ResponseParseGuildInviteCode>(scope = scope, request = {
            ZyNetGuildServiceClient().parseGuildInviteCode(RequestParseGuildInviteCode(inviteCode), it)
        }, success = { response ->
            PromptUtil.getInstance().showLegacyPrompt(response?.data?.prompt)
            when (response?.code) {
                // Only code 0 can lead to the welcome dialog or to a callback carrying invite
                // data.
                0 -> {
                    response?.data?.let {
                        if (onSuccessCallback != null) {
                            // When a callback is supplied, the dialog is never shown and the
                            // caller gets the parsed data wrapped as a success.
                            onSuccessCallback.invoke(RespWrapper<ResponseParseGuildInviteCode>().setSuccess(response.data))
                        } else {
                            // 6: 公会已解散
                            if (it?.invite?.maxUseCount != it?.invite?.usedCount && it?.guild?.status != 6) {
                                // A used-up invite (maxUseCount equal to usedCount) or a dissolved
                                // guild does nothing at all, with no toast and no callback.
                                // Missing channel fields default to id "0", type 1 and an empty
                                // name. The dialog is shown only if the top activity is a
                                // FragmentActivity.
                                val guildInviteWelcomeDialog = GuildInviteWelcomeDialog.newInstance(
                                    it?.guild?.id.toString(),
                                    it?.guild?.logoUrl,
                                    it?.guild?.name,
                                    it?.guild?.introduction,
                                    it?.onlineCount,
                                    it?.totalCount,
                                    it?.invite?.code,
                                    it?.channel?.id ?: "0",
                                    it?.channel?.type ?: 1,
                                    it?.channel?.name ?: ""
                                )
                                (ModuleServiceUtil.HostService.module.topActivity as? FragmentActivity)?.let { activity ->
                                    guildInviteWelcomeDialog.show(activity)
                                }
                                // This toast appears only when the caller set ignoreHasJoined.
                                if (ignoreHasJoined) {
                                    toast(getString(R.string.common_identify_guild_invitation_link))
                                }
                            }
                        }
                    }
                }
                // Codes 1 and 2 only show the server message, and only when showToast is true.
                // Neither callback runs.
                1,
                2 -> {
                    if (showToast) {
                        response?.msg?.let { toast(it) }
                    }
                }
                // Code 3 posts the guild with join set to true and the joined flag passed as true,
                // so listeners treat the user as already a member.
                3 -> {
                    response?.data?.let { data ->
                        data.guild?.let {
                            val guildObject = GuildItem(it).apply { join = true }
                            GuildChannelEvent.post(
                                guildObject,
                                data.channel?.id ?: "0",
                                data.channel?.type ?: 1,
                                data.channel?.name ?: "",
                                true
                            )
                        }
                    }
                    if (ignoreHasJoined) {
                        toast(getString(R.string.common_identify_guild_invitation_link))
                    }
                    // On this path the callback receives a success with null data, so callers must
                    // handle a null payload. Any code other than 0 to 3 is ignored silently.
                    onSuccessCallback?.invoke(RespWrapper<ResponseParseGuildInviteCode>().setSuccess(null))
                }
                else -> {
                }
            }
        }, error = {
            Logz.e(it?.message)
            onErrorCallback?.invoke()
        })
    }

    /**
     * 上报加入公会结果
     * @param guildId 公会id
     * @param guildName 公会名称
     * @param content_id 频道id
     * @param is_success 是否成功
     */
    fun postResultBackExposure(guildId: String, guildName: String?, content_id: String?, is_success: String, fail_reason: String) {
        // The labels "join_guild" and "guild" are fixed. joinGuild always passes an empty content
        // id.
        EventReporter.reportResultBack(
            "join_guild",
            "guild",
            guildId,
            contentId = content_id,
            contentName = guildName,
            isSuccess = is_success,
            failReason = fail_reason
        )
    }
}
