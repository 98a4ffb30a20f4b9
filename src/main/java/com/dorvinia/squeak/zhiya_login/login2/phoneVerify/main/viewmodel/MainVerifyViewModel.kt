package com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.viewmodel

import androidx.lifecycle.ViewModel

/**
 * What the phone pages (PhoneVerifyActivity2, PhoneBindActivity) were opened for: the sign-in way
 * being completed (BindPlatform id, 1 = phone), the account, where a bind was asked from, and
 * whether it is a forced bind (bind dialog) rather than a registration.
 */
class MainVerifyViewModel : ViewModel() {

    private var bindPlatform: Int = 1
    private var userId: Long = 0L
    private var bindFrom: Int = 0
    private var fromBindPhoneDialog: Boolean = false

    fun getBindPlatform(): Int = bindPlatform

    fun setBindPlatform(platform: Int) {
        bindPlatform = platform
    }

    fun getUserId(): Long = userId

    fun setUserId(id: Long) {
        userId = id
    }

    fun getBindFrom(): Int = bindFrom

    fun setBindFrom(from: Int) {
        bindFrom = from
    }

    fun isFromBindPhoneDialog(): Boolean = fromBindPhoneDialog

    fun setFromBindPhoneDialog(fromDialog: Boolean) {
        fromBindPhoneDialog = fromDialog
    }
}
