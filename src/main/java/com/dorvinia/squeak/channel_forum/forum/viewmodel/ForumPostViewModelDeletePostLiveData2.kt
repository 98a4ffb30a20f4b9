/*
 * Creates an empty MutableLiveData<String> on each invoke. The singleton holds no state, so every
 * call returns a separate holder.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ForumPostViewModelDeletePostLiveData2 : Lambda<MutableLiveData<String>>(0), Function0<MutableLiveData<String>> {
    override fun invoke(): MutableLiveData<String> {
        // The matching id 60764 on enter and exit brackets just the constructor.
        BlockTracer2.enter(60764)
        val data = MutableLiveData<String>()
        BlockTracer2.exit(60764)
        return data
    }
}
