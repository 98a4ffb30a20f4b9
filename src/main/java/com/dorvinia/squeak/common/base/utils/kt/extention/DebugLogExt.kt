package com.dorvinia.squeak.common.base.utils.kt.extention

import com.dorvinia.lizhifm.lzlogan.Logz

/**
 * debugLog(tag, message): a debug line under the given tag (the DIY link page's web view logs).
 */
fun debugLog(tag: String, message: String) {
    Logz.tag(tag).d(message)
}
