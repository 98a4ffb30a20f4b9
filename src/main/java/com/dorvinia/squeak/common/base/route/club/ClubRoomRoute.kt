/*
 * Builds a route to the club module's ClubRoomActivity carrying room, live code, club and inviter
 * details. These are filled either by the constructor or from JSON in putJsonExtra. Both paths
 * write the same companion keys, and only the JSON path can add the share key.
 */
package com.dorvinia.squeak.common.base.route.club

import android.app.Activity
import com.dorvinia.squeak.base.router.route.RouteBuilder
import org.json.JSONException
import org.json.JSONObject

class ClubRoomRoute() : RouteBuilder() {
    /**
     * The IDs are nullable Longs, so they go through putSerializable, which accepts null, instead
     * of putLong.
     */
    constructor(activity: Activity?, roomId: Long?, liveCode: String?, clubId: Long?, clubName: String?, inviteUserId: Long?) : this() {
        this.setContext(activity)
        params.putSerializable(roomIdKey, roomId)
        params.putString(roomLiveCodeKey, liveCode)
        params.putSerializable(roomClubIdKey, clubId)
        params.putString(roomClubNameKey, clubName)
        params.putSerializable(roomInviteUserIdKey, inviteUserId)
    }

    override fun getModule(): String {
        return "club"
    }

    override fun getAction(): String {
        return "ClubRoomActivity"
    }

    override fun getRequestCode(): Int {
        return 0
    }

    companion object {
        const val roomIdKey = "CLUB_ROOM_ID"
        const val roomLiveCodeKey = "CLUB_ROOM_LIVE_CODE"
        const val roomInviteUserIdKey = "CLUB_ROOM_INVITE_USER_ID"
        const val roomClubNameKey = "CLUB_ROOM_CLUB_NAME"
        const val roomClubIdKey = "CLUB_ROOM_CLUB_ID"
        const val roomShareKeyKey = "CLUB_ROOM_SHARE_KEY"
    }

    @Throws(JSONException::class)
    override fun putJsonExtra(json: JSONObject?): RouteBuilder {
        // Each field is copied only if the key is present. Numeric fields arrive as strings and
        // are parsed with toLong. For example, {"partyId":"42","clubName":"A"} stores 42L and "A".
        // A non-numeric number throws NumberFormatException out of this method, with no catch
        // here, and any fields copied before it are already written.
        if (json != null) {
            if (json.has("partyId")) {
                val partyId = json.optString("partyId")
                params.putLong(roomIdKey, partyId.toLong())
            }
            if (json.has("liveCode")) {
                val liveCode = json.optString("liveCode")
                params.putString(roomLiveCodeKey, liveCode)
            }
            if (json.has("clubId")) {
                val clubId = json.optString("clubId")
                params.putLong(roomClubIdKey, clubId.toLong())
            }
            if (json.has("clubName")) {
                val clubName = json.optString("clubName")
                params.putString(roomClubNameKey, clubName)
            }
            if (json.has("inviteUserId")) {
                val inviteUserId = json.optString("inviteUserId")
                params.putLong(roomInviteUserIdKey, inviteUserId.toLong())
            }
            if (json.has("shareKey")) {
                val shareKey = json.optString("shareKey")
                params.putString(roomShareKeyKey, shareKey)
            }
            // After copying the fields, the same JSON also goes to the base putJsonExtra, whose
            // result is returned. A null json skips everything and returns this.
            return super.putJsonExtra(json)
        }
        return this
    }
}
