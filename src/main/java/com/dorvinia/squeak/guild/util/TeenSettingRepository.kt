/*
 * Sends an authenticated teen-setting request with operation code 22310 and returns a Deferred for
 * the filled response builder, or null.
 */
package com.dorvinia.squeak.guild.util

import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf
import kotlinx.coroutines.Deferred

object TeenSettingRepository {
    fun requestTeenSetting(): Deferred<ZYPartyBusinessPtlbuf.ResponseGetTeenSetting.Builder?> {
        val request = ZYPartyBusinessPtlbuf.RequestGetTeenSetting.newBuilder()
        val response = ZYPartyBusinessPtlbuf.ResponseGetTeenSetting.newBuilder()
        val task = PBCoTask(request, response)
        task.setOP(22310)
        task.setNeedAuth(true)
        // The common request head is set through a callback that receives the request builder, via
        // applyCommonParams.
        task.lazySetParam {
            applyCommonParams(it)
        }
        return task.sendAsync()
    }

    private fun applyCommonParams(builder: ZYPartyBusinessPtlbuf.RequestGetTeenSetting.Builder){
        builder.head = RequestHeaderFactory.buildHead()
    }

}
