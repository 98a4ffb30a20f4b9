/*
 * Registers FlutterBoost event listeners for posts, comments, photo picking and extra actions, and
 * sends comment and photo results back to Flutter as boost events. registerHandlers does nothing
 * until the default boost engine is in FlutterEngineCache. After one successful registration it
 * returns early, so callers may invoke it repeatedly. Outgoing results are JSON strings stored
 * under "data".
 */
package com.dorvinia.squeak.common.base.flutter.channel.boost

import com.idlefish.flutterboost.FlutterBoost
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumNotifyCommentResult
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumPickerMedia
import com.dorvinia.squeak.common.base.utils.GsonUtil
import io.flutter.embedding.engine.FlutterEngineCache
import java.util.HashMap

class FlutterBoostBridge {
    companion object {
        @JvmStatic
        val instance = FlutterBoostBridge()
    }


    class BridgeKeys {
        companion object {
            /** guild/channel */
            const val PATH_GUILD_CHANNEL = "guild/channel"

            /** user/profilePopover */
            const val PATH_PROFILE_POPOVER = "user/profilePopover"

            const val KEY_DATA = "data"
            const val KEY_EXTRA_DATA = "extraData"
            const val KEY_SCHEME = "scheme"
        }
    }

    /**
     * Set only after the engine check passes, so a call made before the engine exists leaves it
     * false and a later call can still register.
     */
    var isRegistered = false
    fun registerHandlers() {
        // For example, a first call with no cached engine returns here; a second call after
        // caching registers four listeners; a third call stops at isRegistered.
        if (!FlutterEngineCache.getInstance()
                        .contains("flutter_boost_default_engine")
        ) {
            return
        }

        if (isRegistered) {
            return
        }
        isRegistered = true

        FlutterBoost.instance().addEventListener("sendPostEvent", SendPostListener)
        FlutterBoost.instance().addEventListener("sendCommentEvent", SendCommentListener)

        FlutterBoost.instance().addEventListener("showPhotoPicker", PhotoPickerListener)

        FlutterBoost.instance().addEventListener("actionExtra", ActionExtraListener)

    }

    fun notifyCommentResult(result: ForumNotifyCommentResult) {
        val map = HashMap<Any, Any>().apply {
            put("data", GsonUtil.toJson(result))
        }
        // Goes through the FlutterBoost event bus, not FlutterPagePlugin's method channel.
        FlutterBoost.instance().sendEventToFlutter("notifyCommentResultEvent", map)
    }

    /**
     * 通知图片选择结果
     */
    fun notifyPhotoPicked(list: List<ForumPickerMedia>) {
        val map = HashMap<Any, Any>().apply {
            put("data", GsonUtil.toJson(list))
        }
        FlutterBoost.instance().sendEventToFlutter("pickPhotoResult", map)
    }
}
