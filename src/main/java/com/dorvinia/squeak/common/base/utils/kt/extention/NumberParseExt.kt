package com.dorvinia.squeak.common.base.utils.kt.extention

/**
 * The string as an Int, or 0 when it is not a whole number (the wallet's balance and money fields).
 */
fun String.toSafeInt(): Int = toIntOrNull() ?: 0
