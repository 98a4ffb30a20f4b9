/*
 * Invoking this singleton yields a new MutableLiveData<PostResultBean> with no value, ready for a
 * caller to post results. The object itself stores nothing between calls.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.channel_forum.forum.bean.PostResultBean
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ForumPostViewModelPostListLiveData2 : Lambda<MutableLiveData<PostResultBean>>(0),
    Function0<MutableLiveData<PostResultBean>> {
    override fun invoke(): MutableLiveData<PostResultBean> {
        // The same id 60010 is used on both tracer calls.
        BlockTracer2.enter(60010)
        val data = MutableLiveData<PostResultBean>()
        BlockTracer2.exit(60010)
        return data
    }
}
