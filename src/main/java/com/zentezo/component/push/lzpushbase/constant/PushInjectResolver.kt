/*
 * Picks the fully qualified name of a push provider's inject class for a Component, and reads push
 * values from the component's extras and per-environment server config. resolveInjectClass
 * dispatches on the lowercased component name to one helper per provider. Each helper first
 * requires its credential extras to be non-empty and returns null otherwise. Most helpers then
 * return the class name when the optional channels array contains that provider's code or when
 * PhoneBrandUtils.getPhoneModelCode() equals the same code, and return null when neither holds;
 * the Xiaomi and FCM helpers return their class whenever the credentials are present. The URL
 * getters all resolve the environment, fetch that environment's server config and read one key.
 */
package com.zentezo.component.push.lzpushbase.constant

import android.content.Context
import android.text.TextUtils
import com.zentezo.component.basetool.env.Component
import com.zentezo.component.basetool.env.Environments
import com.zentezo.component.push.lzpushbase.util.PhoneBrandUtils
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

class PushInjectResolver {

    companion object {

        const val ENV_KEY = "push.env"

        /**
         * Needs both appKey and appId. With them present, the same XiaoMiInject name comes back
         * whether or not channels contains 30, and the device code is never consulted.
         */
        private fun xiaomiInjectClass(
            component: Component,
            channels: IntArray? = null
        ): String? {
            BlockTracer2.enter(28796)
            val appKey = component.getExtra("appKey") as String?
            val appId = component.getExtra("appId") as String?
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
                BlockTracer2.exit(28796)
                return null
            }
            if (channels != null && channels.contains(30)) {
                // 指定用小米
                BlockTracer2.exit(28796)
                return "com.zentezo.component.push.xiaomi.inject.XiaoMiInject"
            }
            BlockTracer2.exit(28796)
            return "com.zentezo.component.push.xiaomi.inject.XiaoMiInject"
        }

        /**
         * Only appId is required. Example: with channels = [33] on a device whose model code is
         * 31, the explicit check fails but the device check passes, so HuaWeiInject is returned;
         * the same channels on a device with code 34 return null.
         */
        private fun huaweiInjectClass(
            component: Component,
            channels: IntArray? = null
        ): String? {
            BlockTracer2.enter(28786)
            val appId = component.getExtra("appId") as String?
            if (TextUtils.isEmpty(appId)) {
                BlockTracer2.exit(28786)
                return null
            }
            if (channels != null && channels.contains(31)) {
                // 指定用华为
                BlockTracer2.exit(28786)
                return "com.zentezo.component.push.huawei.inject.HuaWeiInject"
            }
            if (PhoneBrandUtils.getPhoneModelCode() == 31) {
                // 华为手机用华为
                BlockTracer2.exit(28786)
                return "com.zentezo.component.push.huawei.inject.HuaWeiInject"
            } else {
                // 非华为手机不用华为
                BlockTracer2.exit(28786)
                return null
            }
        }

        /**
         * Follows the same flow as the Huawei helper, but needs appKey and appId and matches code
         * 34, either in the channels array or as the device model code.
         */
        private fun vivoInjectClass(
            component: Component,
            channels: IntArray? = null
        ): String? {
            BlockTracer2.enter(28792)
            val appKey = component.getExtra("appKey") as String?
            val appId = component.getExtra("appId") as String?
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
                BlockTracer2.exit(28792)
                return null
            }
            if (channels != null && channels.contains(34)) {
                // 指定用vivo
                BlockTracer2.exit(28792)
                return "com.zentezo.component.push.vivo.inject.VivoInject"
            }
            if (PhoneBrandUtils.getPhoneModelCode() == 34) {
                // vivo手机用vivo
                BlockTracer2.exit(28792)
                return "com.zentezo.component.push.vivo.inject.VivoInject"
            } else {
                // 非vivo手机不用vivo
                BlockTracer2.exit(28792)
                return null
            }
        }

        /**
         * The credentials here are appKey and appSecret, the latter held as masterSecret. Code 33
         * is matched in channels or against the device model code.
         */
        private fun oppoInjectClass(component: Component, channels: IntArray? = null): String? {
            BlockTracer2.enter(28790)
            val appKey = component.getExtra("appKey") as String?
            val masterSecret = component.getExtra("appSecret") as String?
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(masterSecret)) {
                BlockTracer2.exit(28790)
                return null
            }
            if (channels != null && channels.contains(33)) {
                // 指定用oppo
                BlockTracer2.exit(28790)
                return "com.zentezo.component.push.oppo.inject.OppoInject"
            }
            if (PhoneBrandUtils.getPhoneModelCode() == 33) {
                // OPPO手机用OPPO
                BlockTracer2.exit(28790)
                return "com.zentezo.component.push.oppo.inject.OppoInject"
            } else {
                // 非OPPO手机不用OPPO
                BlockTracer2.exit(28790)
                return null
            }
        }

        /**
         * Needs appKey and appId, and matches code 32 in the same two ways.
         */
        private fun meizuInjectClass(
            component: Component,
            channels: IntArray? = null
        ): String? {
            BlockTracer2.enter(28794)
            val appKey = component.getExtra("appKey") as String?
            val appId = component.getExtra("appId") as String?
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
                BlockTracer2.exit(28794)
                return null
            }
            if (channels != null && channels.contains(32)) {
                // 指定用魅族
                BlockTracer2.exit(28794)
                return "com.zentezo.component.push.meizu.inject.MeizuInject"
            }
            if (PhoneBrandUtils.getPhoneModelCode() == 32) {
                // 魅族手机用魅族
                BlockTracer2.exit(28794)
                return "com.zentezo.component.push.meizu.inject.MeizuInject"
            } else {
                // 非魅族手机不用魅族
                BlockTracer2.exit(28794)
                return null
            }
        }

        /**
         * Requires all three of appKey, appId and appSecret. If any one is empty or missing, the
         * method returns null before the code 35 checks run.
         */
        private fun getuiInjectClass(component: Component, channels: IntArray? = null): String? {
            BlockTracer2.enter(28798)
            val gtAppKey = component.getExtra("appKey") as String?
            val gtAppId = component.getExtra("appId") as String?
            val gtAppSecret = component.getExtra("appSecret") as String?
            if (TextUtils.isEmpty(gtAppSecret) || TextUtils.isEmpty(gtAppKey) || TextUtils.isEmpty(gtAppId)) {
                BlockTracer2.exit(28798)
                return null
            }
            if (channels != null && channels.contains(35)) {
                // 指定用个推
                BlockTracer2.exit(28798)
                return "com.zentezo.component.push.getui.inject.GeTuiInject"
            }
            if (PhoneBrandUtils.getPhoneModelCode() == 35) {
                BlockTracer2.exit(28798)
                return "com.zentezo.component.push.getui.inject.GeTuiInject"
            } else {
                BlockTracer2.exit(28798)
                return null
            }
        }

        /**
         * The appId extra is read as the project id. Once it is non-empty, GoogleInject is
         * returned whether or not channels contains 8, so, as with the Xiaomi helper, the result
         * does not depend on the device.
         */
        private fun fcmInjectClass(component: Component, channels: IntArray? = null): String? {
            BlockTracer2.enter(28788)
            val projectId = component.getExtra("appId") as String?
            if (TextUtils.isEmpty(projectId)) {
                BlockTracer2.exit(28788)
                return null
            }
            if (channels != null && channels.contains(8)) {
                // 指定用FCM
                BlockTracer2.exit(28788)
                return "com.zentezo.component.push.google.inject.GoogleInject"
            }
            // 默认适配FCM
            BlockTracer2.exit(28788)
            return "com.zentezo.component.push.google.inject.GoogleInject"
        }

        /**
         * 解析Inject类
         */
        @JvmStatic
        fun resolveInjectClass(component: Component, channels: IntArray? = null): String? {
            BlockTracer2.enter(28800)
            // Kotlin's lowercase() uses the invariant locale, so "HuaWei" and "HUAWEI" both reach
            // huaweiInjectClass whatever the device language. A name outside the seven cases
            // yields null, as does any helper that rejects the component, so callers must handle
            // null.
            val injectClass = when (component.name.lowercase()) {
                "huawei" -> {
                    huaweiInjectClass(component, channels)
                }
                "xiaomi" -> {
                    xiaomiInjectClass(component, channels)
                }
                "oppo" -> {
                    oppoInjectClass(component, channels)
                }
                "vivo" -> {
                    vivoInjectClass(component, channels)
                }
                "getui" -> {
                    getuiInjectClass(component, channels)
                }
                "meizu" -> {
                    meizuInjectClass(component, channels)
                }
                "fcm" -> {
                    fcmInjectClass(component, channels)
                }
                else -> null
            }
            BlockTracer2.exit(28800)
            return injectClass
        }

        /**
         * 获取推送AppId
         */
        fun getPushAppId(component: Component?): String? {
            BlockTracer2.enter(28805)
            // A null component gives null through the safe call. The extra must be a String or
            // absent, because a value of any other type fails the cast.
            val pushAppId = component?.getExtra("pushAppId") as String?
            BlockTracer2.exit(28805)
            return pushAppId
        }

        /**
         * 获取clickURL
         */
        fun getClickUrl(context: Context, component: Component?): String {
            BlockTracer2.enter(28804)
            val env = Environments.getEnv(context)
            // The environment comes from Environments.getEnv, so the same component can give
            // different URLs per environment. If the component or its config for that environment
            // is null, the safe calls give null and toString turns that into the text "null".
            val clickUrlOnEnv = component?.getServerConfigOnEnv(env)
            val clickUrl = clickUrlOnEnv?.get("clickURL").toString()
            BlockTracer2.exit(28804)
            return clickUrl
        }

        /**
         * 获取FCMURL
         */
        fun getFcmUrl(context: Context, component: Component?): String {
            BlockTracer2.enter(28802)
            val env = Environments.getEnv(context)
            val clickUrlOnEnv = component?.getServerConfigOnEnv(env)
            // Same lookup as getClickUrl but reads the fcmURL key, with the same "null" text
            // result when the component or its config is null.
            val fcmUrl = clickUrlOnEnv?.get("fcmURL").toString()
            BlockTracer2.exit(28802)
            return fcmUrl
        }

        /**
         * 获取UploadTokenURL
         */
        fun getUploadTokenUrl(context: Context, component: Component?): String {
            BlockTracer2.enter(28803)
            val env = Environments.getEnv(context)
            val clickUrlOnEnv = component?.getServerConfigOnEnv(env)
            // Reads uploadTokenURL the same way. Here clickUrlOnEnv holds this environment's whole
            // server config, not a click URL.
            val uploadTokenUrl = clickUrlOnEnv?.get("uploadTokenURL").toString()
            BlockTracer2.exit(28803)
            return uploadTokenUrl
        }
    }
}
