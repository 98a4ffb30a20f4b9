/*
 * Returns a new MutableLiveData<Boolean> per invoke. It starts unset, so reading its value before
 * any post gives null rather than false.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ForumPostViewModelErrorLiveData2 : Lambda<MutableLiveData<Boolean>>(0), Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> {
        // Both tracer calls use 62708.
        BlockTracer2.enter(62708)
        val data = MutableLiveData<Boolean>()
        BlockTracer2.exit(62708)
        return data
    }
}
