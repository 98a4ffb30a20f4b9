/*
 * Acknowledges the page's quit-game call with an empty JSON object, {}, and takes no other action;
 * params and the activity are ignored.
 */
package com.dorvinia.squeak.common.base.js.functions

import android.app.Activity
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView
import org.json.JSONObject

class QuitGameFunction : JSFunction() {

    private val tag = QuitGameFunction::class.java.simpleName
    override fun handle(activity: Activity?, view: LWebView, params: JSONObject?) {
        Logz.tag(tag).d("invoke QuitGameFunction")
        try {
            sendResult(JSONObject().toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
