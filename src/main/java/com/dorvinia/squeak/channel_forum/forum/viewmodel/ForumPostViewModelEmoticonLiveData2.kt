/*
 * Each invoke of this zero-argument function object builds a new
 * MutableLiveData<ForumEmoticonResultBean> with no value yet, so observers see nothing until one
 * is set.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.channel_forum.forum.bean.ForumEmoticonResultBean
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ForumPostViewModelEmoticonLiveData2 : Lambda<MutableLiveData<ForumEmoticonResultBean>>(0),
    Function0<MutableLiveData<ForumEmoticonResultBean>> {
    override fun invoke(): MutableLiveData<ForumEmoticonResultBean> {
        // The id 60593 is repeated on the exit call below, and changing one side alone unpairs
        // them.
        BlockTracer2.enter(60593)
        val data = MutableLiveData<ForumEmoticonResultBean>()
        BlockTracer2.exit(60593)
        return data
    }
}
