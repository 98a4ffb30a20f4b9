/*
 * Immutable share details, in which only the thumbnail URL may be null.
 */
package com.dorvinia.squeak.common.base.flutter.bean

data class FlutterShareContentInfo(
        val platform: String,
        val localPath: String,
        val title: String,
        val desc: String,
        val url: String,
        val thumbUrl: String?
)
