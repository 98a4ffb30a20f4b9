package com.dorvinia.squeak.usermodule.usercenter.views.dialog

/**
 * Told when a user card (ZYUserInfoCardDialog) goes away, however it was closed.
 */
interface DismissCallback {
    fun dismiss()
}
