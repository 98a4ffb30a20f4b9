/*
 * Handles a pushed risk-control verification message by parsing the JSON action in its prompt and
 * acting on the action's type. Type 7 builds a parameter map from a client packet head plus the
 * current user id, then starts RiskCtrlUtils verification from the resumed Activity if there is
 * one, or from the application context otherwise. Type 1 opens the action's URL in
 * WebViewActivity. A null prompt, an action that fails to parse or any other type does nothing.
 * The constructor is private, so callers reach handleRiskVerify through the companion
 * RiskVerifier.
 */
package com.dorvinia.squeak.base.badge

import android.content.Intent
import com.dorvinia.lizhi.sdk.riskctrl.RiskCtrlUtils
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.base.activity.ActivityTaskManager
import com.dorvinia.squeak.base.base.models.bean.scenedata.Action
import com.dorvinia.squeak.common.base.js.WebViewActivity
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.zhiya.protocol.ZYPushBusinessPtlbuf

class RiskVerifyHelper private constructor() {
        /**
         * A packet with an empty body, created only so its pbHead can be read for the verification
         * parameters. write returns zero bytes, and this code never sends the packet.
         */
        class HeaderPacket : ITClientPacket() {
            override fun write(): ByteArray = ByteArray(0)
        }

   companion object RiskVerifier {
        /**
         * 处理风控验证
         */
        fun handleRiskVerify(pushRiskCommonVerifyInfo: ZYPushBusinessPtlbuf.PushRiskCommonVerifyInfo) {
            if (pushRiskCommonVerifyInfo.prompt != null) {
                // prompt is read with !! after the null check above. The prompt type is converted
                // to Int but only logged, and it does not choose a branch.
                val verifyInfoType = pushRiskCommonVerifyInfo.prompt!!.type.toInt()
                val action = pushRiskCommonVerifyInfo.prompt!!.action
                Logz.d("风控 verifyInfoType %s", verifyInfoType)
                Logz.d("风控 action %s", action)

                // parseJson may return null, and in that case the message is dropped without any
                // log.
                val action1: Action? = Action.parseJson(action)
                if (action1 != null) {
                    // Branches on the parsed action's own type, not on the prompt type logged
                    // above.
                    when (action1.type) {
                        7 -> {
                            // Without extraData the verification does not start at all.
                            action1.extraData?.let { extraData ->
                                val verifyId = extraData.optLong("verifyId", 0)
                                // Missing keys fall back to defaults: extraData {"verifyId":123}
                                // gives verifyId 123 and level 2, and an absent verifyId gives 0.
                                val level = action1.extraData!!.optInt("level", 2)
                                // This is null when no Activity is resumed, and that case is
                                // handled at the startVerify call below.
                                val activity = ActivityTaskManager.getInstance().resumedActivity

                                val headPacket = HeaderPacket()
                                val pbHead = headPacket.pbHead
                                // Numeric head fields are turned into strings by concatenation.
                                // When there is no user info, the safe call yields null, and
                                // toString on it produces the text "null" as the uid.
                                val headerMap =
                                    RiskCtrlUtils.RiskParamsBuilder()
                                        .setAppId("" + pbHead.appID)
                                        .setChannel("" + pbHead.channelID)
                                        .setClientVersion("" + pbHead.clientVersion)
                                        .setDeviceId(pbHead.deviceID)
                                        .setDeviceType(pbHead.deviceType)
                                        .setSessionKey(pbHead.sessionKey)
                                        .setStage("" + pbHead.stage)
                                        .setSubAppId("" + pbHead.subAppID)
                                        .setToken(pbHead.token)
                                        .setUid(UserManager.getMineUserInfo()?.id.toString())
                                        .setUniqueId("" + pbHead.uniqueId)
                                        .build()
                                Logz.d("风控 action.type %s verifyId=  %s level= %s headerMap=%s",
                                    action1.type,
                                    verifyId,
                                    level,
                                    headerMap.toString())
                                Logz.d("开始调用风控sdk")

                                // With a resumed Activity, verification starts from that Activity.
                                // Otherwise it starts from the application context.
                                activity?.let {
                                    RiskCtrlUtils.startVerify(it, headerMap, verifyId, level)
                                } ?: RiskCtrlUtils.startVerify(ApplicationContext.getContext(),
                                    headerMap,
                                    verifyId,
                                    level)
                            }
                        }

                        1 -> {
                            // A null or empty url skips the launch.
                            if (!TextUtils.isNullOrEmpty(action1.url)) {
                                // Started from the application context, so FLAG_ACTIVITY_NEW_TASK
                                // is needed. Without it, Android rejects starting an Activity from
                                // outside an Activity context.
                                ApplicationContext.getContext()
                                    .startActivity(WebViewActivity.intentFor(ApplicationContext.getContext(),
                                        action1.url,
                                        "",
                                        false,
                                        true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            }
                        }
                    }
                }
            }
        }
    }
}
