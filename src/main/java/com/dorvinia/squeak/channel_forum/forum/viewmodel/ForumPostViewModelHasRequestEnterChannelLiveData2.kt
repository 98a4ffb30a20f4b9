/*
 * Each invoke returns a separate, initially unset MutableLiveData<Boolean>. Two calls never share
 * one holder, so callers must keep the instance they observe.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ForumPostViewModelHasRequestEnterChannelLiveData2 : Lambda<MutableLiveData<Boolean>>(0),
    Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> {
        // The tracer id 58427 is paired with the exit call.
        BlockTracer2.enter(58427)
        val data = MutableLiveData<Boolean>()
        BlockTracer2.exit(58427)
        return data
    }
}
