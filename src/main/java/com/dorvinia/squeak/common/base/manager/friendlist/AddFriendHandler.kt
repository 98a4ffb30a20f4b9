/*
 * Turns a JSON action string into an add-friend request. handleAction pulls a positive friend id
 * out of the nested extraData JSON and passes it to sendAddFriend, which sends the request through
 * the user scene service and reports the result to AddFriendObserver on the main thread.
 */
package com.dorvinia.squeak.common.base.manager.friendlist

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.common.base.action.RouterManager
import com.dorvinia.squeak.common.base.route.ServiceLocator
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.json.JSONObject

object AddFriendHandler {

    fun handleAction(action: String) {
        // Any parse failure is swallowed, so bad input sends nothing. This includes a non-numeric
        // addFriendId, which toLong rejects.
        try {
            val jsonObject = JSONObject(action)
            if (jsonObject.has("scheme")) {
                val scheme = jsonObject.getString("scheme")
                if (RouterManager.getInstance().isRoutable(scheme)) {
                    if (jsonObject.has("extraData") && !TextUtils.isNullOrEmpty(jsonObject.getString("extraData"))) {
                        val extraData = jsonObject.getString("extraData")
                        // extraData holds a second JSON object encoded as a string. An addFriendId
                        // of "42" leads to sendAddFriend(42, 2), while "0" or a negative id sends
                        // nothing.
                        val extraDataJson = JSONObject(extraData)
                        if (extraDataJson.has("addFriendId")) {
                            val addFriendId = extraDataJson.optString("addFriendId", "0")
                            val friendId = addFriendId.toLong()
                            if (friendId > 0) {
                                sendAddFriend(friendId, 2)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    fun sendAddFriend(friendId: Long, fromType: Int) {
        // If no reply arrives within 30 seconds, the stream ends with a timeout error.
        ServiceLocator.userSceneService.sendITAddFriendScene(
            friendId,
            fromType
        )
            .asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AddFriendObserver(friendId))
    }

}
