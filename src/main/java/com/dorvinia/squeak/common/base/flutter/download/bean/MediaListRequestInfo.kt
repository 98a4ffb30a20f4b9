package com.dorvinia.squeak.common.base.flutter.download.bean

/**
 * The player's request for more play-list items next to mediaId: size items, direction 0 to the
 * right, otherwise to the left.
 */
class MediaListRequestInfo(
    val mediaId: String,
    val size: Int,
    val direction: Int
)
