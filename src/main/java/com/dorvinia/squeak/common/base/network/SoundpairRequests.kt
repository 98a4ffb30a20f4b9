/*
 * Wraps each soundpair business call in a PBCoTask built from a fresh pair of request and response
 * builders, so calls share no builder state. Every function sets an op code, and most also set
 * whether authentication is needed. Each hands lazySetParam a block that writes the common head
 * from RequestHeaderFactory.buildHead() plus the call's own arguments. The Deferred from sendAsync
 * carries the response builder, which callers await to read the result.
 */
package com.dorvinia.squeak.common.base.network

import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.RequestKeywordSearch
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.RequestLiveInviteUser
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.RequestOnlineInfo
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.RequestRecommendKeywordList
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.RequestSearchKeyword
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.RequestSearchKeywordResultPolling
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.RequestUserRelationship
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.ResponseKeywordSearch
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.ResponseLiveInviteUser
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.ResponseOnlineInfo
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.ResponseRecommendKeywordList
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.ResponseSearchKeyword
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.ResponseSearchKeywordResultPolling
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.ResponseUserRelationship
import kotlinx.coroutines.Deferred

@Suppress("unused")
object SoundpairRequests {
    /**
     * 获取在线信息
     */
    fun onlineInfo(): Deferred<ResponseOnlineInfo.Builder> {
        // No authentication is requested, and the head is the only field set, so this call takes
        // no caller input.
        return PBCoTask(RequestOnlineInfo.newBuilder(), ResponseOnlineInfo.newBuilder())
            .apply {
                setOP(21840)
                setNeedAuth(false)
                lazySetParam {
                    it.setHead(RequestHeaderFactory.buildHead())
                }
            }.sendAsync()
    }

    /**
     * 获取推荐关键词列表
     */
    fun recommendKeywordList(number: Int, refresh: Boolean = false): Deferred<ResponseRecommendKeywordList.Builder> {
        // refresh defaults to false and number is passed through unchecked; the block captures
        // both, and they are written together with the head.
        return PBCoTask(
            RequestRecommendKeywordList.newBuilder(),
            ResponseRecommendKeywordList.newBuilder()
        ).apply {
            setOP(21841)
            setNeedAuth(false)
            lazySetParam {
                it.setHead(RequestHeaderFactory.buildHead())
                it.setRefresh(refresh)
                it.setNumber(number)
            }
        }.sendAsync()
    }

    /**
     * 搜索服务
     */
    fun searchKeyword(name: String, after: Int = 1): Deferred<ResponseSearchKeyword.Builder> {
        // after defaults to 1 when the caller omits it; name is sent as given.
        return PBCoTask(RequestSearchKeyword.newBuilder(), ResponseSearchKeyword.newBuilder())
            .apply {
                setOP(21842)
                setNeedAuth(false)
                lazySetParam {
                    it.setHead(RequestHeaderFactory.buildHead())
                    it.setName(name)
                    it.setAfter(after)
                }
            }.sendAsync()
    }

    /**
     * 用户关系查询
     */
    fun userRelationship(): Deferred<ResponseUserRelationship.Builder> {
        // Like onlineInfo, this sends only the head and requests no authentication.
        return PBCoTask(
            RequestUserRelationship.newBuilder(),
            ResponseUserRelationship.newBuilder()
        ).apply {
            setOP(21843)
            setNeedAuth(false)
            lazySetParam {
                it.setHead(RequestHeaderFactory.buildHead())
            }
        }.sendAsync()
    }

    /**
     * 邀请用户
     */
    fun liveInviteUser(firstId: Long, invitedUserId: Long): Deferred<ResponseLiveInviteUser.Builder> {
        // This call sets needAuth to true; both ids are copied into the request unchecked.
        return PBCoTask(
            RequestLiveInviteUser.newBuilder(),
            ResponseLiveInviteUser.newBuilder()
        ).apply {
            setOP(21844)
            setNeedAuth(true)
            lazySetParam {
                it.setHead(RequestHeaderFactory.buildHead())
                it.setFirstId(firstId)
                it.setInvitedUserId(invitedUserId)
            }
        }.sendAsync()
    }

    /**
     * 轮训获取搜索信息
     */
    fun searchKeywordResultPolling(): Deferred<ResponseSearchKeywordResultPolling.Builder> {
        // This call requires authentication and sends only the head. Each call creates a new task
        // and a new Deferred, so a caller that polls must await one and then issue the next.
        return PBCoTask(
            RequestSearchKeywordResultPolling.newBuilder(),
            ResponseSearchKeywordResultPolling.newBuilder()
        )
            .apply {
                setOP(21846)
                setNeedAuth(true)
                lazySetParam {
                    it.setHead(RequestHeaderFactory.buildHead())
                }
            }.sendAsync()
    }


    /**
     * 根据关键词进行搜索
     */
    fun keywordSearch(content: String, count:Int, performanceId: String): Deferred<ResponseKeywordSearch.Builder> {
        // setNeedAuth is never called here, so PBCoTask's own default decides authentication;
        // content, count and performanceId go into the request as given.
        return PBCoTask(
            RequestKeywordSearch.newBuilder(),
            ResponseKeywordSearch.newBuilder()
        ).apply {
            setOP(21848)
            lazySetParam {
                it.setHead(RequestHeaderFactory.buildHead())
                it.setContent(content)
                it.setCount(count)
                it.setPerformanceId(performanceId)
            }
        }
            .sendAsync()
    }
}
