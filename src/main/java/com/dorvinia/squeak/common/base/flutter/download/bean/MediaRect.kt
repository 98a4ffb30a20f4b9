package com.dorvinia.squeak.common.base.flutter.download.bean

/**
 * On-screen bounds (pixels) of the view a media item is opened from, so the player can animate from it.
 */
class MediaRect(
    var left: Int,
    var top: Int,
    var right: Int,
    var bottom: Int
)
