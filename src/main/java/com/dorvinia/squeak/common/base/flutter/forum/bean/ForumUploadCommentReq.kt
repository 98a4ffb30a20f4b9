package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * Flutter's request to upload the locally stored comment localId.
 */
class ForumUploadCommentReq(val localId: String = "")
