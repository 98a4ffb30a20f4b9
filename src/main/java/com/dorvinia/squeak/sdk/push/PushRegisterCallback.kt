/*
 * Logs the push registration result at info level, with "success" or "error" in the text and the
 * PushBean printed as is.
 */
package com.dorvinia.squeak.sdk.push

import com.zentezo.component.push.lzpushbase.bean.PushBean
import com.zentezo.component.push.lzpushbase.interfaces.IPushRegisterListener
import com.dorvinia.lizhifm.lzlogan.Logz

class PushRegisterCallback : IPushRegisterListener {
    /**
     * A null pushBean still logs, and the template prints it as "null".
     */
    override fun onRegisterListener(isSuccess: Boolean, pushBean: PushBean?) {
        if (isSuccess) {
            Logz.i("ZYPushManager register: success bean = $pushBean")
        } else {
            Logz.i("ZYPushManager register: error bean = $pushBean")
        }
    }
}
