/*
 * Wraps user business calls: each method pairs a request and a response builder in a PBCoTask,
 * sets an operation code, fills the request and returns the Deferred from sendAsync. The two
 * supervision calls fill the request builder directly and mark the task as needing auth. The other
 * methods leave the builder empty and give lazySetParam a filler Consumer, which holds the
 * arguments and adds the header.
 */
package com.dorvinia.squeak.common.base.network

import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import kotlinx.coroutines.Deferred

/**
 * 用户业务相关接口封装。
 */
object UserBusinessApi {

    fun fetchSupervisionSetting(pageType: Long): Deferred<ZYUserBusinessPtlbuf.ResponseSupervisionSetting.Builder> {
        // The header and page type are set before the task is created, unlike the filler-based
        // methods below.
        val requestBuilder = ZYUserBusinessPtlbuf.RequestSupervisionSetting.newBuilder().apply {
            setHead(RequestHeaderFactory.buildHead())
            setPageType(pageType)
        }
        val task = PBCoTask(requestBuilder, ZYUserBusinessPtlbuf.ResponseSupervisionSetting.newBuilder())
        task.setOP(21304)
        task.setNeedAuth(true)
        return task.sendAsync()
    }

    fun updateSupervisionSetting(enable: Boolean): Deferred<ZYUserBusinessPtlbuf.ResponseUpdateSupervisionSetting.Builder> {
        val requestBuilder = ZYUserBusinessPtlbuf.RequestUpdateSupervisionSetting.newBuilder().apply {
            setHead(RequestHeaderFactory.buildHead())
            // The enable flag goes into a nested SupervisionSettingInfo builder, not onto the
            // request itself.
            setSettingInfo(
                ZYComuserModelPtlbuf.SupervisionSettingInfo.newBuilder().apply {
                    setEnable(enable)
                }
            )
        }
        val task = PBCoTask(requestBuilder, ZYUserBusinessPtlbuf.ResponseUpdateSupervisionSetting.newBuilder())
        task.setOP(21305)
        task.setNeedAuth(true)
        return task.sendAsync()
    }

    fun fetchChatListSessionMsg(scene: Int): Deferred<ZYUserBusinessPtlbuf.ResponseTriggerChatListSessionMsg.Builder> {
        val task = PBCoTask(
            ZYUserBusinessPtlbuf.RequestTriggerChatListSessionMsg.newBuilder(),
            ZYUserBusinessPtlbuf.ResponseTriggerChatListSessionMsg.newBuilder()
        )
        task.setOP(21297)
        // ChatListSessionFiller holds the scene and also supplies the header.
        task.lazySetParam(ChatListSessionFiller(scene))
        return task.sendAsync()
    }

    fun uploadUserPortrait(first: Int, second: Int): Deferred<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait.Builder> {
        val task = PBCoTask(
            ZYUserBusinessPtlbuf.RequestUploadUserPortrait.newBuilder(),
            ZYUserBusinessPtlbuf.ResponseUploadUserPortrait.newBuilder()
        )
        task.setOP(21257)
        // UserPortraitFiller takes second before first, so second is passed first here; each value
        // still lands in the request field with the same name.
        task.lazySetParam(
            UserPortraitFiller(second, first)
        )
        return task.sendAsync()
    }

    fun reportUser(
        userId: Long,
        reason: String,
        detail: String?,
        extras: String?,
        msgId: Long
    ): Deferred<ZYUserBusinessPtlbuf.ResponseReportUser.Builder> {
        val task = PBCoTask(
            ZYUserBusinessPtlbuf.RequestReportUser.newBuilder(),
            ZYUserBusinessPtlbuf.ResponseReportUser.newBuilder()
        )
        task.setOP(21250)
        task.lazySetParam(
            ReportUserFiller(userId, reason, detail, extras, msgId)
        )
        return task.sendAsync()
    }

    fun fetchEmailAccountStatus(): Deferred<ZYUserBusinessPtlbuf.ResponseGetUserEmailAccountStatus.Builder> {
        val task = PBCoTask(
            ZYUserBusinessPtlbuf.RequestGetUserEmailAccountStatus.newBuilder(),
            ZYUserBusinessPtlbuf.ResponseGetUserEmailAccountStatus.newBuilder()
        )
        task.setOP(21298)
        // The shared EmailAccountStatusFiller object is passed because this request needs nothing
        // beyond its header.
        task.lazySetParam(EmailAccountStatusFiller)
        return task.sendAsync()
    }

    fun sendEmailVerificationCode(email: String, unionId: Int): Deferred<ZYCommonBusinessPtlbuf.ResponseSendEmailVerificationCode.Builder> {
        val task = PBCoTask(
            ZYCommonBusinessPtlbuf.RequestSendEmailVerificationCode.newBuilder(),
            ZYCommonBusinessPtlbuf.ResponseSendEmailVerificationCode.newBuilder()
        )
        task.setOP(20538)
        // EmailCodeFiller holds the email and union id; this request and its response come from
        // ZYCommonBusinessPtlbuf, while every other method here uses ZYUserBusinessPtlbuf.
        task.lazySetParam(
            EmailCodeFiller(email, unionId)
        )
        return task.sendAsync()
    }
}
