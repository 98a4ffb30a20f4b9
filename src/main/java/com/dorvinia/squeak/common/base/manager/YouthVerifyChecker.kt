/*
 * Reports whether youth mode still needs verification. It is false in idle device mode or when
 * YouthModeManager has no youth mode, and otherwise true until isHadVerify is set.
 */
package com.dorvinia.squeak.common.base.manager

import com.dorvinia.squeak.base.base.utils.DeviceStatus
import com.dorvinia.squeak.common.base.manager.youth.YouthModeManager as YouthModeSceneManager

/**
 * 判断青少年模式是否需要验证
 */
object YouthVerifyChecker {

    fun isYouthVerifyRequired(): Boolean {
        if (DeviceStatus.isModeIdle()) {
            return false
        }
        val youthMode = YouthModeSceneManager.getInstance().youthMode
        return if (youthMode != null) {
            !youthMode.isHadVerify
        } else {
            false
        }
    }
}
