/*
 * Builds and sends this module's protobuf requests to the server: user cards, trends, likes,
 * reports, friends, blacklist and entrance settings. Each function pairs a request builder with a
 * response builder in a new PBCoTask, sets an operation number, and registers a Consumer that
 * fills the request builder with a header and the call's arguments. It then calls sendAsync, and
 * that result is what the function returns. No state is shared between calls. Inside apply, the
 * operation number, the auth flag and the parameter consumer are all set before sendAsync runs.
 */
package com.dorvinia.squeak.usermodule.constants

import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import io.reactivex.functions.Consumer

/**
 * Stateless holder of request factories; calling any function twice creates two independent tasks
 * and two sends.
 */
object UserModuleRequests {

/**
 * 获取用户声卡
 * @param userId 用户Id
 * @param supportEmptyVoiceCard 是否支持空声卡
 */
fun fetchUserVoiceCard(userId: Long, supportEmptyVoiceCard: Boolean) = PBCoTask(
    ZYUserBusinessPtlbuf.RequestUserVoiceCard.newBuilder(),
    ZYUserBusinessPtlbuf.ResponseUserVoiceCard.newBuilder()
).apply {
    // Every function in this object passes a different operation number, and the request and
    // response builder types in the same call must be the pair that matches it.
    setOP(21254)
    // The builder's fields are set inside this consumer rather than up front, so the head comes
    // from RequestHeaderFactory.buildHead when the consumer runs, not when the task is built.
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        it.userId = userId
        // The Boolean argument is copied straight into the request; false and true are both sent
        // as given.
        it.supportEmptyVoiceCard = supportEmptyVoiceCard
    })
}.sendAsync()

/**
 * 获取用户更新信息
 * @param userId 用户Id
 */
fun fetchUserSignature(userId: Long) = PBCoTask(
    ZYUserBusinessPtlbuf.RequestGetUserSignature.newBuilder(),
    ZYUserBusinessPtlbuf.ResponseGetUserSignature.newBuilder()
).apply {
    setOP(21271)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        // Only the header and the user id are sent; there are no paging or filter fields for this
        // request.
        it.setUserId(userId)
    })
}.sendAsync()

/**
 * 获取用户趣玩展位内容
 */
fun fetchUserCapitalEntrance() = PBCoTask(
    ZYUserBusinessPtlbuf.RequestGetUserCapitalEntrance.newBuilder(),
    ZYUserBusinessPtlbuf.ResponseGetUserCapitalEntrance.newBuilder()
).apply {
    setOP(21308)
    // Only three functions here call setNeedAuth(true): this one, fetchTeenSetting and
    // fetchClubOperationEntrance. All three take no arguments and send only the header.
    setNeedAuth(true)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
    })
}.sendAsync()

/**
 * 获取动态
 */
fun fetchTrends(
    freshType: Int,
    performanceId: String,
    queryType: Int,
    queryTrendUserId: Long
) = PBCoTask(
    ZYSoundcardBusinessPtlbuf.RequestGetTrends.newBuilder(),
    ZYSoundcardBusinessPtlbuf.ResponseGetTrends.newBuilder()
).apply {
    setOP(21012)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        it.freshType = freshType
        // performanceId is assigned without a null check, but the Kotlin signature already
        // declares it as a non-null String.
        it.performanceId = performanceId
        it.queryType = queryType
        it.queryTrendUserId = queryTrendUserId
    })
}.sendAsync()

/**
 * 按id获取动态
 */
fun fetchTrendById(
    trendId: Long
) = PBCoTask(
    ZYSoundcardBusinessPtlbuf.RequestGetTrendById.newBuilder(),
    ZYSoundcardBusinessPtlbuf.ResponseGetTrendById.newBuilder()
).apply {
    setOP(21013)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        it.trendId = trendId
    })
}.sendAsync()

/**
 * 删除动态
 */
fun deleteTrendById(
    trendId: Long,
) = PBCoTask(
    ZYSoundcardBusinessPtlbuf.RequestDeleteTrendById.newBuilder(),
    ZYSoundcardBusinessPtlbuf.ResponseDeleteTrendById.newBuilder()
).apply {
    // Uses the same request shape as fetchTrendById (header plus trendId), but a different
    // operation number and message pair.
    setOP(21011)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        it.trendId = trendId
    })
}.sendAsync()

/**
 * 获取点赞list
 */
fun fetchEnjoyTrendList(
    freshType: Int,
    performanceId: String,
    trendId: Long
) = PBCoTask(
    ZYSoundcardBusinessPtlbuf.RequestGetEnjoyTrendList.newBuilder(),
    ZYSoundcardBusinessPtlbuf.ResponseGetEnjoyTrendList.newBuilder()
).apply {
    // The freshType and performanceId pair here follows the same order-independent field
    // assignment as fetchTrends, plus the trendId whose likes are listed.
    setOP(21024)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        it.freshType = freshType
        it.performanceId = performanceId
        it.trendId = trendId
    })
}.sendAsync()

/**
 * 获取我点赞的用户声卡（不是动态）
 */
fun fetchMeEnjoyUserVoiceCardList(
    performanceId: String,
    freshType: Int
) = PBCoTask(
    ZYSoundpairBusinessPtlbuf.RequestGetMeEnjoyUserVoiceCardList.newBuilder(),
    ZYSoundpairBusinessPtlbuf.ResponseGetMeEnjoyUserVoiceCardList.newBuilder()
).apply {
    // This request and fetchEnjoyMeUserVoiceCardList take identical arguments; only the message
    // types and the operation number (21809 vs 21800) differ.
    setOP(21809)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        it.performanceId = performanceId
        it.freshType = freshType
    })
}.sendAsync()

/**
 * 获取点赞我的用户声卡（不是动态）
 */
fun fetchEnjoyMeUserVoiceCardList(
    performanceId: String,
    freshType: Int
) = PBCoTask(
    ZYSoundpairBusinessPtlbuf.RequestGetEnjoyMeUserVoiceCardList.newBuilder(),
    ZYSoundpairBusinessPtlbuf.ResponseGetEnjoyMeUserVoiceCardList.newBuilder()
).apply {
    setOP(21800)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        it.performanceId = performanceId
        it.freshType = freshType
    })
}.sendAsync()

/**
 * 动态操作
 */
fun sendOperationTrendAction(trendId: Long, userId: Long, option: Int) = PBCoTask(
    ZYUserBusinessPtlbuf.RequestOperationTrendAction.newBuilder(),
    ZYUserBusinessPtlbuf.ResponseOperationTrendAction.newBuilder()
).apply {
    // option is forwarded unchanged as an Int, so the code here does not restrict its range.
    setOP(21296)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        it.trendId = trendId
        it.userId = userId
        it.option = option
    })
}.sendAsync()

/**
 * 举报用户
 */
fun reportUser(userId: Long, reason: String?, detail: String?, extra: String?) = PBCoTask(
    ZYUserBusinessPtlbuf.RequestReportUser.newBuilder(),
    ZYUserBusinessPtlbuf.ResponseReportUser.newBuilder()
).apply {
    setOP(21250)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        it.setUserId(userId)
        // orEmpty turns a null argument into an empty string before the setter, because generated
        // protobuf string setters reject null. For example, reportUser(5, null, "x", null) sends
        // reason "", detail "x" and extra "".
        it.setReason(reason.orEmpty())
        it.setDetail(detail.orEmpty())
        it.setExtra(extra.orEmpty())
    })
}.sendAsync()

/**
 * 获取扩展按钮
 */
fun fetchUserHomePageExtendButton(userId: Long) = PBCoTask(
    ZYUserBusinessPtlbuf.RequestGetUserHomePageExtendButton.newBuilder(),
    ZYUserBusinessPtlbuf.ResponseGetUserHomePageExtendButton.newBuilder()
).apply {
    setOP(21287)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        it.setUserId(userId)
    })
}.sendAsync()

/**
 * 获取用户信息
 */
fun fetchUserInfo(userId: Long, userMD5: String) = PBCoTask(
    ZYUserBusinessPtlbuf.RequestUserInfo.newBuilder(),
    ZYUserBusinessPtlbuf.ResponseUserInfo.newBuilder()
).apply {
    setOP(21249)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        // userMD5 is a non-null parameter and is passed to setUserMd5 as is, without any
        // transformation.
        it.setUserId(userId)
        it.setUserMd5(userMD5)
    })
}.sendAsync()

/**
 * 添加好友
 */
fun addFriend(userId: Long, fromType: Int) = PBCoTask(
    ZYUserBusinessPtlbuf.RequestAddFriend.newBuilder(),
    ZYUserBusinessPtlbuf.ResponseAddFriend.newBuilder()
).apply {
    setOP(21266)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        it.setUserId(userId)
        // fromType is sent alongside the target user id and is not validated here.
        it.setFromType(fromType)
    })
}.sendAsync()

/**
 * 取消收藏
 */
fun cancelLikeUser(userId: Long) = PBCoTask(
    ZYUserBusinessPtlbuf.RequestCancelLikeUser.newBuilder(),
    ZYUserBusinessPtlbuf.ResponseCancelLikeUser.newBuilder()
).apply {
    setOP(21251)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        it.setUserId(userId)
    })
}.sendAsync()

/**
 * 获取用户收藏数量
 */
fun fetchLikeUserCount(userId: Long) = PBCoTask(
    ZYUserBusinessPtlbuf.RequestLikeUserCount.newBuilder(),
    ZYUserBusinessPtlbuf.ResponseLikeUserCount.newBuilder()
).apply {
    setOP(21255)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        it.setUserId(userId)
    })
}.sendAsync()

/**
 * Queries relations for several users in one request rather than one call per id.
 */
fun fetchLikeUsersRelations(userIds: List<Long>) = PBCoTask(
    ZYUserBusinessPtlbuf.RequestLikeUsersRelations.newBuilder(),
    ZYUserBusinessPtlbuf.ResponseLikeUsersRelations.newBuilder()
).apply {
    setOP(21253)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
        // Ids are appended one by one in list order. An empty list sends a request with no ids,
        // and duplicates are sent as duplicates.
        for (userId in userIds){
            it.addUserIds(userId)
        }
        // Logs the repeated field after it is filled, so the log shows exactly the ids the request
        // carries.
        Logz.d("userIdsList %s ", it.userIdsList)
    })
}.sendAsync()

fun addBlacklist(userId: Long) = PBCoTask(
    ZYIMBusinessPtlbuf.RequestAddBlacklist.newBuilder(),
    ZYIMBusinessPtlbuf.ResponseAddBlacklist.newBuilder()
).apply {
    setOP(22018)
    // The trailing-lambda form relies on SAM conversion and behaves the same as the explicit
    // Consumer { } used above.
    lazySetParam {
        it.head = RequestHeaderFactory.buildHead()
        it.userId = userId
    }
}.sendAsync()

fun removeBlacklist(userId: Long) = PBCoTask(
    ZYIMBusinessPtlbuf.RequestRemoveBlacklist.newBuilder(),
    ZYIMBusinessPtlbuf.ResponseRemoveBlacklist.newBuilder()
).apply {
    // Mirrors addBlacklist field for field; only the message types and the operation number (22019
    // vs 22018) tell the two apart.
    setOP(22019)
    lazySetParam {
        it.head = RequestHeaderFactory.buildHead()
        it.userId = userId
    }
}.sendAsync()

fun sendDisLike(userId: Long, type: Int, reason: Int) = PBCoTask(
    ZYSoundpairBusinessPtlbuf.RequestDisLike.newBuilder(),
    ZYSoundpairBusinessPtlbuf.ResponseDisLike.newBuilder()
).apply {
    setOP(21762)
    lazySetParam {
        it.head = RequestHeaderFactory.buildHead()
        // The assignments to type, userId and reason can go in any order; the builder holds the
        // last value assigned to each field.
        it.type = type
        it.userId = userId
        it.reason = reason
    }
}.sendAsync()

fun sendEnjoy(userId: Long, type: Int, reason: Int) = PBCoTask(
    ZYSoundpairBusinessPtlbuf.RequestEnjoy.newBuilder(),
    ZYSoundpairBusinessPtlbuf.ResponseEnjoy.newBuilder()
).apply {
    // Same fields and order as sendDisLike, with the Enjoy message pair and operation number 21764
    // in place of 21762.
    setOP(21764)
    lazySetParam {
        it.head = RequestHeaderFactory.buildHead()
        it.type = type
        it.userId = userId
        it.reason = reason
    }
}.sendAsync()

fun fetchTeenSetting() = PBCoTask(
    ZYPartyBusinessPtlbuf.RequestGetTeenSetting.newBuilder(),
    ZYPartyBusinessPtlbuf.ResponseGetTeenSetting.newBuilder()
).apply {
    setOP(22310)
    setNeedAuth(true)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
    })
}.sendAsync()

/**
 * count is forwarded as given, so zero or negative values reach the server unchanged.
 */
fun findMissUser(type: Int, count: Int, userId: Long) = PBCoTask(
    ZYSoundpairBusinessPtlbuf.RequestFindMissUser.newBuilder(),
    ZYSoundpairBusinessPtlbuf.ResponseFindMissUser.newBuilder()
).apply {
    setOP(21810)
    lazySetParam {
        it.head = RequestHeaderFactory.buildHead()
        it.type = type
        it.count = count
        it.userId = userId
    }
}.sendAsync()

fun fetchClubOperationEntrance() = PBCoTask(
    ZYSoundpairBusinessPtlbuf.RequestClubOperationEntrance.newBuilder(),
    ZYSoundpairBusinessPtlbuf.ResponseClubOperationEntrance.newBuilder()
).apply {
    // No arguments; like fetchUserCapitalEntrance, it sends only the header, with auth required.
    setOP(21847)
    setNeedAuth(true)
    lazySetParam(Consumer {
        it.head = RequestHeaderFactory.buildHead()
    })
}.sendAsync()
}
