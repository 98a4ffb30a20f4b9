package com.dorvinia.squeak.im.im5.bean.content

import com.zentezo.im5.sdk.message.model.IM5TextMessage
import com.zentezo.im5.sdk.message.model.MessageTag
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.im.im5.bean.ZYIMJoinUser
import org.json.JSONException
import org.json.JSONObject

/**
 * The "user joined" system tip in a channel chat (written from ChatSystemTipMessage and
 * ZYUserMemberGroupQueryAsync, which read joinInfo.userList): a text message whose JSON carries
 * joinInfo, the users who joined. Type 11104 is the free number between the other ZYIM types (an
 * assumption: no caller names it).
 */
@MessageTag(flag = 3, type = 11104)
class ZYIMJoinTipsMessage : IM5TextMessage() {

    class JoinInfo(var userList: List<ZYIMJoinUser>? = null)

    var joinInfo: JoinInfo? = null

    override fun decode(contentStr: String?): Boolean {
        contentStr?.let {
            try {
                val json = JSONObject(contentStr).optJSONObject("joinInfo")
                if (json != null) {
                    joinInfo = GsonUtil.fromJson(json.toString(), JoinInfo::class.java)
                }
            } catch (e: JSONException) {
                Logz.w(e)
            }
        }
        return super.decode(contentStr)
    }

    override fun encode(): String {
        val baseJson = super.encode()
        return try {
            JSONObject(baseJson).apply {
                joinInfo?.let { put("joinInfo", JSONObject(GsonUtil.toJson(it))) }
            }.toString()
        } catch (e: JSONException) {
            Logz.w(e)
            baseJson
        }
    }
}
