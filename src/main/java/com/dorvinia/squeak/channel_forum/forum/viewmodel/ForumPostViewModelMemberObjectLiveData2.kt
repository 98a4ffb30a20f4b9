/*
 * Builds a new MutableLiveData<MemberObject> on every invoke, with no starting value, so observers
 * get nothing until a member is posted.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import fm.zhiya.guild.protocol.bean.MemberObject
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ForumPostViewModelMemberObjectLiveData2 : Lambda<MutableLiveData<MemberObject>>(0),
    Function0<MutableLiveData<MemberObject>> {
    override fun invoke(): MutableLiveData<MemberObject> {
        // Enter and exit both carry 58873 and enclose only the constructor.
        BlockTracer2.enter(58873)
        val data = MutableLiveData<MemberObject>()
        BlockTracer2.exit(58873)
        return data
    }
}
