/*
 * Produces a fresh MutableLiveData holding a nullable GuildObject on each invoke. The type lets
 * callers post null explicitly, and the holder starts with no value.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import fm.zhiya.guild.protocol.bean.GuildObject
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ForumPostViewModelGuildObjectLiveData2 : Lambda<MutableLiveData<GuildObject?>>(0),
    Function0<MutableLiveData<GuildObject?>> {
    override fun invoke(): MutableLiveData<GuildObject?> {
        // Enter and exit share 62360 around the creation.
        BlockTracer2.enter(62360)
        val data = MutableLiveData<GuildObject?>()
        BlockTracer2.exit(62360)
        return data
    }
}
