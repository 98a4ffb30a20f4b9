package com.dorvinia.squeak.common.base.utils.kt.extention

/**
 * The text of an online-status string resource id (MineOnlineStatusBean.statusStrIdCode).
 */
fun Int.toStatusText(): String = getString(this)
