/*
 * Holds one session id per process, an MD5 hash computed once when the object is first
 * initialized.
 */
package com.dorvinia.lizhi.tracker.status

import com.dorvinia.lizhi.identify.DeviceIdManager
import com.dorvinia.lizhifm.lzlogan.utils.MD5BuilderUtils

object SessionIdHolder {

    // MD5 of device id, salt and the current time
    private fun generateSessionId(): String {
        val temp = StringBuilder()
            .append(
                DeviceIdManager.getDeviceId()
            )
            .append(
                TrackerConfig.sessionSalt
            )
            .append(
                System.currentTimeMillis()
            )
            .toString()
        MD5BuilderUtils.getMD5String(temp).let {
            return it
        }
    }

    const val SESSION_KEY = "session"

    /**
     * Evaluated on first access of SessionIdHolder, so TrackerConfig.sessionSalt must be set
     * before then to be included.
     */
    val sessionId = generateSessionId()
}
