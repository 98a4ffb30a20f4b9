package com.dorvinia.squeak.common.base.utils.kt.extention

/**
 * A size held as text (a message's "fileSize") read as a number of bytes; text that is not a
 * whole number reads as 0.
 */
val String?.Byte: Long
    get() = this?.trim()?.toLongOrNull() ?: 0L
