package com.dorvinia.squeak.common.base.manager.forum.bean

/**
 * Result of sending a post or comment: the local id it was stored under and the id the server
 * gave it (empty when nothing was sent), and whether it was a comment and an edit.
 */
class PostCommentSendWrapper(
    val localId: String,
    val remoteId: String = "",
    val commentType: Boolean = false,
    val editType: Boolean = false
) {
    /** The id the content was stored and cached under on the device. */
    val originalId: String
        get() = localId
}
