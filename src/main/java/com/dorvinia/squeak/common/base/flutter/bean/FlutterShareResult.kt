package com.dorvinia.squeak.common.base.flutter.bean

/** Outcome of a share started from Flutter: "success", "cancel" or "fail"; sent back as JSON under "data". */
data class FlutterShareResult(
        val status: String
)
