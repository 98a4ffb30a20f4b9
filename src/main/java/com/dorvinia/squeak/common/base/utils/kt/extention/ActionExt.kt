package com.dorvinia.squeak.common.base.utils.kt.extention

import android.content.Context
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.base.models.bean.scenedata.Action
import com.dorvinia.squeak.common.base.action.ActionRouter
import com.dorvinia.squeak.common.base.action.RouterManager
import com.dorvinia.squeak.common.base.manager.router.RouterManager as ActionStringRouter
import org.json.JSONObject

/**
 * Runs an in-app action given as its JSON string (as the server sends it, e.g. for a parsed special
 * link) from the given context, or from the application's when it is null: an action whose scheme
 * is routable goes to that route, any other to the screen its type names (ActionRouter), as the web
 * pages' toAction does. A string that is not an action is logged and dropped.
 */
fun executeAction(action: String?, context: Context?) {
    if (action.isNullOrEmpty()) {
        return
    }
    val ctx = context ?: ApplicationContext.getContext()
    val parsed = try {
        Action.parseJson(JSONObject(action), "")
    } catch (e: Exception) {
        Logz.w(e)
        null
    } ?: return
    if (RouterManager.getInstance().isRoutable(parsed.scheme)) {
        ActionStringRouter.getInstance().openAction(ctx, action)
    } else {
        ActionRouter.getInstance().action(parsed, ctx, "")
    }
}

/** The receiver form of executeAction: runs this JSON action string from the given context. */
fun String.openAction(context: Context?) = executeAction(this, context)

/** The name some callers give executeAction (ActionSpan). */
fun handleAction(action: String?, context: Context?) = executeAction(action, context)
