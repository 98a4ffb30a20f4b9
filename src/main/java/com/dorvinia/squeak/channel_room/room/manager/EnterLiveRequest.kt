/*
 * Sends an enter-party call through a newly created ZyNetPartyServiceClient and returns the Future
 * the client gives back. The reply is delivered to the supplied MethodCallback, not to this
 * function's return value.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.party.protocol.request.RequestEnterParty
import fm.zhiya.party.protocol.response.ResponseEnterParty
import fm.zhiya.party.protocol.service.ZyNetPartyServiceClient

class EnterLiveRequest(val partyId: Long) :
        (MethodCallback<ITResponse<ResponseEnterParty>>) -> Future {
    override fun invoke(callback: MethodCallback<ITResponse<ResponseEnterParty>>): Future {
        BlockTracer2.begin(63099)
        val future = ZyNetPartyServiceClient().enterParty(RequestEnterParty(
                partyId.toString(),
                "APP"
        ),
                callback
        )
        BlockTracer2.end(63099)
        return future
    }

}
