package com.zentezo.component.push.lzpushsdk.config

import com.zentezo.component.push.lzpushbase.notification.config.PushNotificationConfig

/**
 * The push SDK's settings: who the device and user are, the push app id and the push service urls
 * (token upload, notification click, FCM receipt), the register timeout, the keep-alive flags and
 * the notification config. PushSdkManager.init fills what the caller leaves empty from the "push.env"
 * component of the current environment.
 */
class PushConfig private constructor(builder: Builder) {
    var deviceId: String? = builder.deviceId
    var userId: Long? = builder.userId
    var pushAppId: String? = builder.pushAppId
    var tokenService: String? = builder.tokenService
    var clickService: String? = builder.clickService
    var fcmService: String? = builder.fcmService
    var registerTimeOut: Int = builder.registerTimeOut
    var keepLiveFlags: Int = builder.keepLiveFlags
    var notificationConfig: PushNotificationConfig? = null

    override fun toString(): String =
        "PushConfig(deviceId=$deviceId, userId=$userId, pushAppId=$pushAppId, tokenService=$tokenService, " +
            "clickService=$clickService, fcmService=$fcmService, registerTimeOut=$registerTimeOut, keepLiveFlags=$keepLiveFlags)"

    class Builder {
        internal var deviceId: String? = null
        internal var userId: Long? = null
        internal var pushAppId: String? = null
        internal var tokenService: String? = null
        internal var clickService: String? = null
        internal var fcmService: String? = null
        internal var registerTimeOut: Int = 0
        internal var keepLiveFlags: Int = 0

        fun setRegisterTimeOut(timeOut: Int): Builder {
            registerTimeOut = timeOut
            return this
        }

        fun build(): PushConfig = PushConfig(this)
    }
}
