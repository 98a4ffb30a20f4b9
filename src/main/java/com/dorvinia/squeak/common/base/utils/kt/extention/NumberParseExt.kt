package com.dorvinia.squeak.common.base.utils.kt.extention

/**
 * The string as an Int, or 0 when it is not a whole number (the wallet's balance and money fields).
 */
fun String.toSafeInt(): Int = toIntOrNull() ?: 0

/**
 * A user id string as the Long the user card takes, or 0 when it is not a number.
 */
fun String.parseUserId(): Long = trim().toLongOrNull() ?: 0L
