package com.dorvinia.squeak.common.base.flutter.download.bean

/**
 * Answer to a MediaListRequestInfo: the items fetched and whether that side of the list is exhausted.
 */
class MediaListResultInfo(
    val data: List<MediaInfo>,
    val isLastPage: Boolean
)
