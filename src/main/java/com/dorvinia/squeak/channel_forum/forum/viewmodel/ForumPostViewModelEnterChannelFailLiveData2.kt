package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ForumPostViewModelEnterChannelFailLiveData2 : Lambda<MutableLiveData<Boolean>>(0),
    Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> {
        // The enter and exit calls share the id 61073 and bracket the creation; keep them paired with
        // matching ids if this changes.
        BlockTracer2.enter(61073)
        val data = MutableLiveData<Boolean>()
        BlockTracer2.exit(61073)
        return data
    }
}
