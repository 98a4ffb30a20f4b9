/*
 * Each invoke creates a fresh, unset MutableLiveData<List<String>>. The singleton keeps no
 * reference, so nothing links one returned holder to another.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ForumPostViewModelPermissionListChannelLiveData2 : Lambda<MutableLiveData<List<String>>>(0),
    Function0<MutableLiveData<List<String>>> {
    override fun invoke(): MutableLiveData<List<String>> {
        // The id 57393 matches the exit call.
        BlockTracer2.enter(57393)
        val data = MutableLiveData<List<String>>()
        BlockTracer2.exit(57393)
        return data
    }
}
