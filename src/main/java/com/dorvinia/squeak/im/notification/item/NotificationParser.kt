/*
 * Turns a raw notification JSON string into a NotificationItem subclass, chosen by the numeric
 * businessType field.
 */
package com.dorvinia.squeak.im.notification.item

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.im.notification.json.BasicNotification
import com.dorvinia.squeak.im.notification.json.IconActionNotification
import com.dorvinia.squeak.im.notification.json.StatusNotification
import com.dorvinia.squeak.im.notification.json.TripleActionNotification
import com.dorvinia.squeak.im.notification.json.ViewActionNotification
import org.json.JSONObject

object NotificationParser {

    /**
     * These codes match the businessType values handled below, and trackItemExposure also reads
     * them.
     */
    const val TYPE_TEXT = 0
    const val TYPE_SYSTEM = 1
    const val TYPE_GROUP = 2
    const val TYPE_PARTY = 10
    const val TYPE_CLUB = 30
    const val TYPE_CLUB_ACCEPT = 31
    const val TYPE_PARTY_INVITE = 20
    const val TYPE_FOLLOW = 40
    const val TYPE_LIKE = 50

    /**
     * Returns null when the key is missing, the type is unknown, or anything throws.
     */
    @JvmStatic
    fun parseNotification(msgId: Long, jsonObjectStr: String): NotificationItem? {
        BlockTracer2.enter(63071)
        var item: NotificationItem? = null
        try {
            val jsonObject = JSONObject(jsonObjectStr)
            // optInt gives 0 for a value that is not a number, and 0 matches no branch, so item
            // stays null.
            if (jsonObject.has("businessType")) {
                val businessType = jsonObject.optInt("businessType")
                when (businessType) {
                    10 -> item = StatusNotification.create(msgId, jsonObject, null)
                    20 -> item = ViewActionNotification.create(msgId, jsonObject, null)
                    // Both club codes share one factory, which receives businessType so it can
                    // tell them apart.
                    30, 31 -> item =
                        TripleActionNotification.create(businessType, msgId, jsonObject, null)
                    40 -> item = IconActionNotification.create(msgId, jsonObject, null)
                    50 -> item = BasicNotification.create(msgId, jsonObject, null)
                }
            }
        } catch (e: Exception) {
            Logz.tag("NotificationData").e(e, "convert message fail")
        }
        BlockTracer2.exit(63071)
        return item
    }
}
