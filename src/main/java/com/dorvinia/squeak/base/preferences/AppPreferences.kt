/*
 * Keeps app-wide flags, counters, ids and a JSON config in one key-value store. Each property or
 * getter/setter pair maps to a fixed string key and passes it to the get*Value and put*2 helpers
 * at the bottom. Every helper calls MmkvSharedPreferences.getSharedPreferences with
 * ApplicationContext.getPreferencesName() and MODE_PRIVATE on each access, so all members share
 * that single named store and this object caches nothing. Each accessor brackets its work with
 * BlockTracer2.enter and exit under its own id.
 */
package com.dorvinia.squeak.base.preferences

import android.content.Context
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.lzlogan.utils.GsonUtils
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences
import com.dorvinia.squeak.base.base.models.bean.Config

object AppPreferences {
    /**
     * Reads false while the key has never been written. The value goes into a local before exit is
     * called, so enter and exit stay paired around the read and the return comes after both.
     */
    var needShowFloatingWindow: Boolean
        get() {
            BlockTracer2.enter(41274)
            val value = getBooleanValue("IS_NEED_SHOW_FLOATING_WINDOW", false)
            BlockTracer2.exit(41274)
            return value
        }
        set(needShow) {
            BlockTracer2.enter(41273)
            putBoolean2("IS_NEED_SHOW_FLOATING_WINDOW", needShow)
            BlockTracer2.exit(41273)
        }

    var showRoomLiveCodeGuide: Boolean
        get() {
            BlockTracer2.enter(41257)
            val value = getBooleanValue("IS_SHOW_ROOM_LIVE_CODE_GUIDE", false)
            BlockTracer2.exit(41257)
            return value
        }
        set(showRoomLiveCodeGuide) {
            BlockTracer2.enter(41256)
            putBoolean2("IS_SHOW_ROOM_LIVE_CODE_GUIDE", showRoomLiveCodeGuide)
            BlockTracer2.exit(41256)
        }

    /**
     * The setter writes only IS_SHOW_ROOM_INVITE_GUIDE, which is a key separate from the live code
     * guide flag above, even though its parameter is named showRoomLiveCodeGuide.
     */
    var showRoomInviteGuide: Boolean
        get() {
            BlockTracer2.enter(41260)
            val value = getBooleanValue("IS_SHOW_ROOM_INVITE_GUIDE", false)
            BlockTracer2.exit(41260)
            return value
        }
        set(showRoomLiveCodeGuide) {
            BlockTracer2.enter(41258)
            putBoolean2("IS_SHOW_ROOM_INVITE_GUIDE", showRoomLiveCodeGuide)
            BlockTracer2.exit(41258)
        }

    /**
     * Passes 0 explicitly, so an unset version reads as 0 instead of getIntValue's own default of
     * -1.
     */
    var protocolVersion: Int
        get() {
            BlockTracer2.enter(41262)
            val value = getIntValue("IS_PROTOCOL_VERSION", 0)
            BlockTracer2.exit(41262)
            return value
        }
        set(protocolVersion: Int) {
            BlockTracer2.enter(41261)
            putInt2("IS_PROTOCOL_VERSION", protocolVersion)
            BlockTracer2.exit(41261)
        }

    /**
     * Reads 0 while unset; the stored Long is returned exactly as written, with no unit or clock
     * applied here.
     */
    var lastPermissionReqTimestamp: Long
        get() {
            BlockTracer2.enter(41265)
            val value = getLongValue("LAST_PERMISSION_REQ_TIMESTAMP", 0)
            BlockTracer2.exit(41265)
            return value
        }
        set(lastPermissionReqTimestamp: Long) {
            BlockTracer2.enter(41263)
            putLong2("LAST_PERMISSION_REQ_TIMESTAMP", lastPermissionReqTimestamp)
            BlockTracer2.exit(41263)
        }

    // 展示声明
    var showProtocol: Boolean
        @JvmStatic
        get() {
            BlockTracer2.enter(41268)
            val value = getBooleanValue("IS_SHOW_PROTOCOL", true)
            BlockTracer2.exit(41268)
            return value
        }
        set(isShow: Boolean) {
            BlockTracer2.enter(41266)
            putBoolean2("IS_SHOW_PROTOCOL", isShow)
            BlockTracer2.exit(41266)
        }

    /**
     * Defaults to true, so it reads true until a caller stores false.
     */
    var firstShowWelcomeVideo: Boolean
        get() {
            BlockTracer2.enter(41270)
            val value = getBooleanValue("IS_FIRST_SHOW_WELCOME_VIDEO", true)
            BlockTracer2.exit(41270)
            return value
        }
        set(isFirst: Boolean) {
            BlockTracer2.enter(41269)
            putBoolean2("IS_FIRST_SHOW_WELCOME_VIDEO", isFirst)
            BlockTracer2.exit(41269)
        }

    // 上报渠道号
    var firstReportChannelVersion: Int
        get() {
            // Like protocolVersion, this passes 0 instead of getIntValue's -1 default when the key
            // is absent.
            BlockTracer2.enter(41272)
            val value = getIntValue("IS_FIRST_REPORT_CHANNEL_VERSION", 0)
            BlockTracer2.exit(41272)
            return value
        }
        set(versionCode: Int) {
            BlockTracer2.enter(41271)
            putInt2("IS_FIRST_REPORT_CHANNEL_VERSION", versionCode)
            BlockTracer2.exit(41271)
        }

    // 上一次登录的用户id
    var lastUserId: Long
        get() {
            // Reads 0 when no user id has been stored.
            BlockTracer2.enter(41275)
            val value = getLongValue("LAST_USER_ID", 0)
            BlockTracer2.exit(41275)
            return value
        }
        set(userId: Long) {
            BlockTracer2.enter(41276)
            putLong2("LAST_USER_ID", userId)
            BlockTracer2.exit(41276)
        }

    // 上一次登录的用户关注的频道id
    fun setLastUserFocusGuildId(guildId: String) {
        // Stores the id as given with no checks; the parameter is non-null even though putString2
        // itself accepts null.
        BlockTracer2.enter(41278)
        putString2("LAST_USER_FOCUS_GUILD_ID", guildId)
        BlockTracer2.exit(41278)
    }

    /**
     * Returns String? because getStringValue does. When the key is absent, getStringValue's
     * default is returned rather than null.
     */
    fun getLastUserFocusGuildId(): String? {
        BlockTracer2.enter(41277)
        val value = getStringValue("LAST_USER_FOCUS_GUILD_ID")
        BlockTracer2.exit(41277)
        return value
    }

    // 房间音量
    var roomAudioVolume: Int
        get() {
            // Defaults to 100 when unset; the setter stores any Int, with no clamping to a range.
            BlockTracer2.enter(41280)
            val value = getIntValue("ROOM_AUDIO_VOLUME", 100)
            BlockTracer2.exit(41280)
            return value
        }
        set(volume) {
            BlockTracer2.enter(41282)
            putInt2("ROOM_AUDIO_VOLUME", volume)
            BlockTracer2.exit(41282)
        }

    // 安装结果
    var installResult: Boolean
        get() {
            // Defaults to true, so only an explicit write of false makes this read false.
            BlockTracer2.enter(41285)
            val value = getBooleanValue("INSTALL_RESULT", true)
            BlockTracer2.exit(41285)
            return value
        }
        set(result) {
            BlockTracer2.enter(41284)
            putBoolean2("INSTALL_RESULT", result)
            BlockTracer2.exit(41284)
        }

    /**
     * The user id is appended straight onto the prefix with no separator, so each user gets their
     * own flag. For example, userId "42" writes the key CHAT_ROOM_GUIDE_TIPS42.
     */
    fun setChatRoomGuideTips(userId: String, hasGuideTips: Boolean) {
        BlockTracer2.enter(41287)
        putBoolean2("CHAT_ROOM_GUIDE_TIPS" + userId, hasGuideTips)
        BlockTracer2.exit(41287)
    }

    /**
     * Reads the same per-user key that setChatRoomGuideTips writes, and returns false for a user
     * who was never written.
     */
    fun isChatRoomGuideTips(userId: String): Boolean {
        BlockTracer2.enter(41289)
        val value = getBooleanValue("CHAT_ROOM_GUIDE_TIPS" + userId, false)
        BlockTracer2.exit(41289)
        return value
    }

    /**
     * Stores the raw string without checking it; it is parsed only later, in getDistributeConfig.
     */
    fun setDistributeConfig(config: String) {
        BlockTracer2.enter(41292)
        putString2("DISTRIBUTE_CONFIG", config)
        BlockTracer2.exit(41292)
    }

    /**
     * Parses the stored string through GsonUtils.fromJson on every call, with no cached Config.
     * When the key was never set, the parse gets getStringValue's default string, and the result
     * is whatever fromJson yields for it.
     */
    fun getDistributeConfig(): Config? {
        BlockTracer2.enter(41295)
        val configString = getStringValue("DISTRIBUTE_CONFIG")
        val config = GsonUtils.fromJson(configString, Config::class.java)
        BlockTracer2.exit(41295)
        return config
    }

    var walletRedDot: Boolean
        get() {
            BlockTracer2.enter(41298)
            val value = getBooleanValue("WALLET_RED_DOT", false)
            BlockTracer2.exit(41298)
            return value
        }
        set(value) {
            BlockTracer2.enter(41297)
            putBoolean2("WALLET_RED_DOT", value)
            BlockTracer2.exit(41297)
        }
    /**
     * Reads false until true has been stored.
     */
    var aidAndAppListAgree: Boolean
        get() {
            BlockTracer2.enter(41302)
            val value = getBooleanValue("AID_AND_APPLIST_AGREE", false)
            BlockTracer2.exit(41302)
            return value
        }
        set(value) {
            BlockTracer2.enter(41300)
            putBoolean2("AID_AND_APPLIST_AGREE", value)
            BlockTracer2.exit(41300)
        }

    /**
     * Reads false until true has been stored under IS_MIGRATE_SP_DATA.
     */
    var migrateSpData: Boolean
        get() {
            BlockTracer2.enter(41255)
            val value = getBooleanValue("IS_MIGRATE_SP_DATA", false)
            BlockTracer2.exit(41255)
            return value
        }
        set(value) {
            BlockTracer2.enter(41254)
            putBoolean2("IS_MIGRATE_SP_DATA", value)
            BlockTracer2.exit(41254)
        }

    /**
     * Shared read path for every Boolean member; defValue is returned when the key is absent.
     */
    fun getBooleanValue(key: String, defValue: Boolean = false): Boolean {
        BlockTracer2.enter(41229)
        val value = MmkvSharedPreferences.getSharedPreferences(
            ApplicationContext.getPreferencesName(),
            Context.MODE_PRIVATE
        ).getBoolean(key, defValue)
        BlockTracer2.exit(41229)
        return value
    }

    /**
     * apply() queues the write and returns without reporting success, so callers get no failure
     * signal. Every other put*2 helper below writes the same way.
     */
    fun putBoolean2(key: String, value: Boolean) {
        BlockTracer2.enter(41232)
        MmkvSharedPreferences.getSharedPreferences(
            ApplicationContext.getPreferencesName(),
            Context.MODE_PRIVATE
        ).edit()
            .putBoolean(key, value).apply()
        BlockTracer2.exit(41232)
    }

    /**
     * Returns the given defValue for an absent key; the nullable return type matches
     * SharedPreferences.getString.
     */
    fun getStringValue(key: String, defValue: String = ""): String? {
        BlockTracer2.enter(41235)
        val value = MmkvSharedPreferences.getSharedPreferences(
            ApplicationContext.getPreferencesName(),
            Context.MODE_PRIVATE
        ).getString(key, defValue)
        BlockTracer2.exit(41235)
        return value
    }

    @JvmStatic
    fun putString2(key: String, value: String?) {
        BlockTracer2.enter(41239)
        MmkvSharedPreferences.getSharedPreferences(
            ApplicationContext.getPreferencesName(),
            Context.MODE_PRIVATE
        ).edit()
            .putString(key, value).apply()
        BlockTracer2.exit(41239)
    }

    /**
     * Callers that omit defValue get -1 for an absent key, whereas the Int properties above each
     * pass their own default.
     */
    fun getIntValue(key: String, defValue: Int = -1): Int {
        BlockTracer2.enter(41241)
        val value = MmkvSharedPreferences.getSharedPreferences(
            ApplicationContext.getPreferencesName(),
            Context.MODE_PRIVATE
        ).getInt(key, defValue)
        BlockTracer2.exit(41241)
        return value
    }

    fun putInt2(key: String, value: Int) {
        BlockTracer2.enter(41246)
        MmkvSharedPreferences.getSharedPreferences(
            ApplicationContext.getPreferencesName(),
            Context.MODE_PRIVATE
        ).edit()
            .putInt(key, value).apply()
        BlockTracer2.exit(41246)
    }

    /**
     * Float counterpart of getIntValue; defValue defaults to 0f.
     */
    fun getFloatValue(key: String, defValue: Float = 0f): Float {
        BlockTracer2.enter(41248)
        val value = MmkvSharedPreferences.getSharedPreferences(
            ApplicationContext.getPreferencesName(),
            Context.MODE_PRIVATE
        ).getFloat(key, defValue)
        BlockTracer2.exit(41248)
        return value
    }

    fun putFloat2(key: String, value: Float) {
        BlockTracer2.enter(41250)
        MmkvSharedPreferences.getSharedPreferences(
            ApplicationContext.getPreferencesName(),
            Context.MODE_PRIVATE
        ).edit()
            .putFloat(key, value).apply()
        BlockTracer2.exit(41250)
    }

    /**
     * Private, unlike the other readers, so within this object Long keys are read only through
     * lastPermissionReqTimestamp and lastUserId, while putLong2 stays public.
     */
    private fun getLongValue(key: String, defValue: Long = 0): Long {
        BlockTracer2.enter(41251)
        val value = MmkvSharedPreferences.getSharedPreferences(
            ApplicationContext.getPreferencesName(),
            Context.MODE_PRIVATE
        ).getLong(key, defValue)
        BlockTracer2.exit(41251)
        return value
    }

    fun putLong2(key: String, value: Long) {
        BlockTracer2.enter(41253)
        MmkvSharedPreferences.getSharedPreferences(
            ApplicationContext.getPreferencesName(),
            Context.MODE_PRIVATE
        ).edit()
            .putLong(key, value).apply()
        BlockTracer2.exit(41253)
    }

}
