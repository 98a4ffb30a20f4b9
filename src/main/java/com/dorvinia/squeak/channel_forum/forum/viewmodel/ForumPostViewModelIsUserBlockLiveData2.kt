package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ForumPostViewModelIsUserBlockLiveData2 : Lambda<MutableLiveData<Boolean>>(0), Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> {
        // The enter and exit calls use the same id 59963 around creation; a changed id on either side
        // would break the pairing.
        BlockTracer2.enter(59963)
        val data = MutableLiveData<Boolean>()
        BlockTracer2.exit(59963)
        return data
    }
}
