/*
 * Passes an enter-party response, which may be null, straight to the result function. This
 * receiver can also get null from the error path in EnterLiveErrorCallback.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.party.protocol.response.ResponseEnterParty

class EnterLiveResponseCallback(val enterLiveResult: (ITResponse<ResponseEnterParty>?) -> Unit) :
        (ITResponse<ResponseEnterParty>?) -> Unit {
    override fun invoke(response: ITResponse<ResponseEnterParty>?) {
        BlockTracer2.begin(63828)
        enterLiveResult.invoke(response)
        BlockTracer2.end(63828)
    }

}
