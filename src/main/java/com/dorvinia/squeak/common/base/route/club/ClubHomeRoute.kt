/*
 * Builds a route to the club module's ClubHomePageActivity keyed by a Long club ID. The ID comes
 * either from the secondary constructor or from a JSON object through putJsonExtra.
 */
package com.dorvinia.squeak.common.base.route.club

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder
import org.json.JSONObject

class ClubHomeRoute() : RouteBuilder() {
    constructor(context: Context, clubId: Long) : this() {
        this.setContext(context)
        params.putLong(clubIdKey, clubId)
    }

    override fun getModule(): String {
        return "club"
    }

    override fun getAction(): String {
        return "ClubHomePageActivity"
    }

    override fun getRequestCode(): Int {
        return 0
    }

    companion object {
        const val clubIdKey = "KEY_CLUB_ID"

    }

    /**
     * Reads clubId as a string and parses it with toLong. A non-numeric value throws
     * NumberFormatException, which is printed and swallowed, so params stay unchanged and this is
     * still returned. This method does not call super.putJsonExtra.
     */
    override fun putJsonExtra(json: JSONObject?): RouteBuilder {
        try {
            if (json != null) {
                if (json.has("clubId")) {
                    val clubId = json.optString("clubId")
                    params.putLong(clubIdKey, clubId.toLong())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
        return this
    }
}
