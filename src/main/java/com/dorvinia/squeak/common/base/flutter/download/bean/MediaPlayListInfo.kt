package com.dorvinia.squeak.common.base.flutter.download.bean

/**
 * The media player's play list: all items, the index of the one to show first (position),
 * its index within the whole list (totalPosition) and the item count (total).
 */
class MediaPlayListInfo {
    var data: MutableList<MediaInfo> = mutableListOf()
    var position: Int = 0
    var totalPosition: Int = 0
    var total: Int = 0
}
