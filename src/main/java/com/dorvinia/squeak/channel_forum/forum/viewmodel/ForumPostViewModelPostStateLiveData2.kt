/*
 * Provides a new, empty MutableLiveData<ForumPostActionBean> on each invoke. The zero-argument
 * function object is stateless, so each call's holder is independent.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostActionBean
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ForumPostViewModelPostStateLiveData2 : Lambda<MutableLiveData<ForumPostActionBean>>(0),
    Function0<MutableLiveData<ForumPostActionBean>> {
    override fun invoke(): MutableLiveData<ForumPostActionBean> {
        // Enter and exit share 59884 and wrap only the construction.
        BlockTracer2.enter(59884)
        val data = MutableLiveData<ForumPostActionBean>()
        BlockTracer2.exit(59884)
        return data
    }
}
