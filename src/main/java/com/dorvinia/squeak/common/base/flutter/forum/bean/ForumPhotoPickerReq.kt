package com.dorvinia.squeak.common.base.flutter.forum.bean

/** Flutter's request to pick photos for a forum post: at most selectionCount images. */
class ForumPhotoPickerReq(val selectionCount: Int = 0)
