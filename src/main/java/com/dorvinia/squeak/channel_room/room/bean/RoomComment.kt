/*
 * Copies a protocol liveComment into mutable properties when constructed, including its user's id,
 * name and portrait; isSpecial() checks the comment type.
 */
package com.dorvinia.squeak.channel_room.room.bean

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf

class RoomComment(liveComment: ZYPartyModelPtlbuf.liveComment) {

    var id = liveComment.id
    var content: String? = liveComment.content
    var createTime = liveComment.createTime
    var type: Int? = liveComment.type
    var userId = liveComment.user.id
    var userName: String? = liveComment.user.name
    var portrait: String? = liveComment.user.portrait

    fun isSpecial(): Boolean {
        BlockTracer2.start(67198)
        // Only types 2 and 5 count. A null type matches neither, so it gives false.
        val isSpecial = (type == 2) || (type == 5)
        BlockTracer2.end(67198)
        return isSpecial
    }
}
