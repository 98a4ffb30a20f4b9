package com.dorvinia.lizhifm.lzlogan.config

/**
 * The "logz" entry of the cloud config (JSON). Absent fields leave the local value as it is.
 *
 * level: lowest level written ("V", "D", "I", "W", "E"); enable: 0 turns logging off;
 * fileSize: cut size of a file in KB; saveDays: days slices are kept; fileNum: slices per day;
 * retryInterval: ms between retries of failed uploads.
 */
class RemoteConfig {
    var level: String? = null
    var enable: Int? = null
    var fileSize: Long? = null
    var saveDays: Int? = null
    var fileNum: Int? = null
    var retryInterval: Long? = null
}
