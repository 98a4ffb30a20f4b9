/*
 * Turns an enter-party failure into a call to the same result function used for success, passing
 * null. The exception is dropped, so the receiver cannot tell why entry failed.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.party.protocol.response.ResponseEnterParty

class EnterLiveErrorCallback(val enterLiveResult: (ITResponse<ResponseEnterParty>?) -> Unit) :
        (Exception?) -> Unit {
    override fun invoke(exception: Exception?) {
        BlockTracer2.begin(66642)
        enterLiveResult.invoke(null)
        BlockTracer2.end(66642)
    }

}
