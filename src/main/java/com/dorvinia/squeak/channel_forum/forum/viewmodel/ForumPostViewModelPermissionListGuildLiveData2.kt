package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ForumPostViewModelPermissionListGuildLiveData2 : Lambda<MutableLiveData<List<String>>>(0),
    Function0<MutableLiveData<List<String>>> {
    override fun invoke(): MutableLiveData<List<String>> {
        // The enter and exit calls share the id 61446, wrapping only the constructor call; keep both ids
        // identical.
        BlockTracer2.enter(61446)
        val data = MutableLiveData<List<String>>()
        BlockTracer2.exit(61446)
        return data
    }
}
