package com.dorvinia.squeak.common.base.bean

/**
 * The server's answer to the privacy agreement check (PrivacyManager reads it with Gson): rCode 0 on
 * success, and the current agreement's version, title and page url.
 */
class PrivacyUpdateInfo(
    var rCode: Int = 0,
    var data: Data? = null
) {
    class Data(
        var version: Int? = null,
        var title: String? = null,
        var viewUrl: String? = null
    )
}
