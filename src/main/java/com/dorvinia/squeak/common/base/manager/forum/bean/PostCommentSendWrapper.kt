package com.dorvinia.squeak.common.base.manager.forum.bean

/**
 * Result of sending a post or comment: the local id it was stored under and the id the server
 * gave it (empty when nothing was sent).
 */
class PostCommentSendWrapper(val localId: String, val remoteId: String = "")
