/*
 * Builds and sends three protobuf requests for the login flow: fetching recommended interest tags,
 * reporting the tags a user picked, and changing user info. Each call wraps a new request builder
 * and response builder in a PBCoTask and sets an op code. It then registers a block that fills the
 * request header and fields, and returns the Deferred from sendAsync at once. Callers await that
 * Deferred for a response builder, which may be null.
 */
package com.dorvinia.squeak.zhiya_login.api

import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.RequestChangeUserInfo
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.RequestRecommendInterests
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.RequestReportInterestResult
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseChangeUserInfo
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseRecommendInterests
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseReportInterestResult

import kotlinx.coroutines.Deferred

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

object UserApi {

    /**
     * 请求推荐兴趣标签
     * @return ResponseRecommendInterests.ResponseRecommendInterestsBuilder
     */
    fun fetchRecommendInterests(): Deferred<ResponseRecommendInterests.Builder?> {
        BlockTracer2.enter(34373)
        val deferred = PBCoTask(RequestRecommendInterests.newBuilder(), ResponseRecommendInterests.newBuilder()).apply {
            setOP(21306)
            // Unlike the other two calls, this request sets no auth flag; the block adds only the
            // common header and logs the uid it carries.
            lazySetParam {
                BlockTracer2.enter(33924)
                it.head = RequestHeaderFactory.buildHead()
                Logz.tag("requestInterestTagList").i("uid = ${it.head.uid} head = ${it.head}")
                BlockTracer2.exit(33924)
            }
        }.sendAsync()
        BlockTracer2.exit(34373)
        return deferred
    }

    /**
     * 上报用户选择的兴趣标签
     * @param interest List<String> 用户选择的标签
     * @return ResponseReportInterestResultBuilder
     */
    fun reportInterests(interest: List<String>): Deferred<ResponseReportInterestResult.Builder?> {
        BlockTracer2.enter(34375)
        val deferred =
            PBCoTask(
                RequestReportInterestResult.newBuilder(),
                ResponseReportInterestResult.newBuilder()
            ).apply {
                setOP(21307)
                // Marks the request as needing auth, as changeUserInfo does too.
                setNeedAuth(true)
                lazySetParam {
                    BlockTracer2.enter(54116)
                    it.head = RequestHeaderFactory.buildHead()
                    // Adds every entry in list order; an empty list yields a request with no
                    // interests.
                    it.addAllInterests(interest)
                    BlockTracer2.exit(54116)
                }
            }.sendAsync()
        BlockTracer2.exit(34375)
        return deferred
    }

    /**
     * 修改用户信息
     */
    fun changeUserInfo(nickname: String, sceneType: Int): Deferred<ResponseChangeUserInfo.Builder?> {
        BlockTracer2.enter(34377)
        val deferred = PBCoTask(RequestChangeUserInfo.newBuilder(), ResponseChangeUserInfo.newBuilder()).apply {
            setOP(21248)
            setNeedAuth(true)
            lazySetParam {
                BlockTracer2.enter(42993)
                it.head = RequestHeaderFactory.buildHead()
                // The closure captures both arguments, so the request carries the values passed to
                // changeUserInfo.
                it.nickname = nickname
                it.sceneType = sceneType
                BlockTracer2.exit(42993)
            }
        }.sendAsync()
        BlockTracer2.exit(34377)
        return deferred
    }
}
