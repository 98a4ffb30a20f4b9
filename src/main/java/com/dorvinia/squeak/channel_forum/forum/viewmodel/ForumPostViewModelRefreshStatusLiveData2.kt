package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ForumPostViewModelRefreshStatusLiveData2 : Lambda<MutableLiveData<Boolean>>(0),
    Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> {
        // Returns a new Boolean holder per call; the enter and exit calls both use the id 61289 to mark
        // its creation.
        BlockTracer2.enter(61289)
        val data = MutableLiveData<Boolean>()
        BlockTracer2.exit(61289)
        return data
    }
}
