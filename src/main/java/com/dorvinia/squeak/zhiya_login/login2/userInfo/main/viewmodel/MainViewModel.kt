package com.dorvinia.squeak.zhiya_login.login2.userInfo.main.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The page state of SetUserInfoActivity2: whose profile is filled and how the user signed in.
 */
class MainViewModel : ViewModel() {

    private var mUserId = 0L
    private var mBindPlatform = 1

    fun setUserId(userId: Long) {
        mUserId = userId
    }

    fun getUserId(): Long = mUserId

    fun setBindPlatform(bindPlatform: Int) {
        mBindPlatform = bindPlatform
    }

    fun getBindPlatform(): Int = mBindPlatform
}
