package com.dorvinia.squeak.common.base.utils.kt.extention

import com.dorvinia.squeak.common.base.utils.ClipboardHelper

/**
 * The text on the clipboard now (FlutterToNativeHandler's "getClipData" answers Flutter with it),
 * or null when the clipboard holds no text.
 */
fun getClipData(): String? = ClipboardHelper.getInstance().primaryText
