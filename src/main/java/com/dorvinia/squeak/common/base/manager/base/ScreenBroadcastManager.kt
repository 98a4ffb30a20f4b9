/*
 * Keeps the latest screen state (on, off or unlocked) in a process-wide singleton that callers
 * read through getStatus(). registerScreenBroadcastReceiver subscribes one receiver to the three
 * screen actions, and each broadcast overwrites mScreenStatus. Unregistering clears the flag so
 * the receiver can be registered again.
 */
package com.dorvinia.squeak.common.base.manager.base

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.dorvinia.lizhifm.sdk.platformtools.Ln

@SuppressLint("StaticFieldLeak")
object ScreenBroadcastManager {

    const val SCREEN_ON = 1//开屏
    const val SCREEN_OFF = 2//锁屏
    const val SCREEN_USER_PRESENT = 3//解锁

    /**
     * Starts as SCREEN_ON, so before registration or before the first broadcast getStatus()
     * reports on whatever the real screen state is.
     */
    private var mScreenStatus = SCREEN_ON//当前的状态
    private var mIsRegister = false
    private var mContext: Context? = null

    fun getStatus(): Int {
        return mScreenStatus
    }

    /**
     * 监听屏幕状态--广播接收器
     */
    private val ScreenBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_ON -> {
                    mScreenStatus = SCREEN_ON
                    Ln.d("ScreenBroadcastReceiver onReceive 开屏")
                }
                Intent.ACTION_SCREEN_OFF -> {
                    mScreenStatus = SCREEN_OFF
                    Ln.d("ScreenBroadcastReceiver onReceive 锁屏")
                }
                // A screen-on broadcast before unlocking sets SCREEN_ON, and this action then
                // moves the value to SCREEN_USER_PRESENT.
                Intent.ACTION_USER_PRESENT -> {
                    mScreenStatus = SCREEN_USER_PRESENT
                    Ln.d("ScreenBroadcastReceiver onReceive 解锁")
                }
            }

        }
    }


    fun registerScreenBroadcastReceiver(context: Context) {
        // Repeat calls are ignored, so the context kept for unregistering is the first one passed.
        if (mIsRegister) {
            return
        }
        mIsRegister = true
        mContext = context
        val intentFilter = IntentFilter()

        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        mContext?.registerReceiver(ScreenBroadcastReceiver, intentFilter)
        Ln.d("ScreenBroadcastReceiver registerScreenBroadcastReceiver 注册")
    }

    fun unRegisterScreenBroadcastReceiver() {
        // The last known status is left unchanged after unregistering.
        mContext?.unregisterReceiver(ScreenBroadcastReceiver)
        mIsRegister = false
        Ln.d("ScreenBroadcastReceiver unRegisterScreenBroadcastReceiver 取消注册")
    }

}
