/*
 * When push registration finishes, asks PushSdkManager for its best push bean and logs it at debug
 * level; the finish code is not used.
 */
package com.dorvinia.squeak.sdk.push

import com.zentezo.component.push.lzpushbase.interfaces.IPushRegisterFinishListener
import com.zentezo.component.push.lzpushsdk.PushSdkManager
import com.dorvinia.lizhifm.lzlogan.Logz

class RegisterFinishCallback : IPushRegisterFinishListener {
    override fun onRegisterFinish(code: Int) {
        val bestPushBean = PushSdkManager.getInstance().getBestPushBean()
        Logz.d("ZYPushManager 注册完毕，最优token为 bestPushBean = $bestPushBean")
    }
}
