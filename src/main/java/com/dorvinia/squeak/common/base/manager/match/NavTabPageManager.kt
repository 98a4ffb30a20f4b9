/*
 * Decides which bottom navigation tabs appear, in what order, and which one opens first, based on
 * three saved flags and the user's age. The flags are read from preferences once, when the object
 * is created. applyRemoteConfig updates them both in memory and in preferences, while
 * AppConfigObserver writes only to preferences. initAdSet stores the ad set once and starts
 * requestTabConfig, which sends extend2 with the request. Every index and name method picks one of
 * three layouts, US zone, non-adult or adult, by checking isUsZone() first and then isAdultUser().
 */
package com.dorvinia.squeak.common.base.manager.match

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.base.base.utils.DeviceStatus
import com.dorvinia.squeak.base.base.utils.LocaleUtils
import com.dorvinia.squeak.common.base.network.NetworkScenes
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.common.base.utils.AppPreferences as SharedPreferencesUtils
import com.dorvinia.squeak.common.base.utils.isUSZone
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponseUserAppCfg
import io.reactivex.schedulers.Schedulers
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.json.JSONObject

object NavTabPageManager {
    // SharedPreferences 键名常量
    private const val PARTY_TAB_KEY = "NAV_SHOW_PARTY_TAB"
    private const val NAV_DEFAULT_TAB = "NAV_DEFAULT_TAB"
    private const val NAV_SHOW_RT_MATCH = "NAV_SHOW_RT_MATCH"

    /**
     * -1 means the age is unknown, and isAdultUser() treats an unknown age as adult.
     */
    var userAge=-1
        set(value) {
            field = value
            Logz.d("NavTabPageManager user %s",value)
        }
    /**
     * Stays empty until initAdSet runs. It is reported in every analytics event and added to
     * extend2 when it is not empty.
     */
    private var adSet: String = ""
    private var defaultTab = SharedPreferencesUtils.getPreferenceString(NAV_DEFAULT_TAB, "MATCH")
    private var showPartyTab = SharedPreferencesUtils.getPrefBoolean(PARTY_TAB_KEY, true)
    /**
     * Holds "", "true" or "false". Only "true" makes isUsZone() return true.
     */
    private var showRtMatchTab: String
    var switchFlag=false

    init {
        showRtMatchTab=SharedPreferencesUtils.getPreferenceString(NAV_SHOW_RT_MATCH,"")
        Logz.d("isDisplayRealTimeMatch %s",showRtMatchTab)
        // An empty value means nothing was saved, so the default TimeZone decides. Once
        // applyRemoteConfig has saved "false", this fallback no longer runs on later starts.
        if(showRtMatchTab.isEmpty()){
            val zone=TimeZone.getDefault()
            if(zone.isUSZone()){
                Logz.d("是美国时区")
                showRtMatchTab="true"
            }
        }
    }


    fun getInitialTabIndex(): Int {
        return 0
    }

    fun isTabEnabled(): Boolean {
        return true
    }

    fun isChatTabEnabled(): Boolean {
        return true
    }

    fun isPartyTabEnabled(): Boolean {
        return true
    }

    fun isPartyTabShown(): Boolean {
        // The US layout never shows the party tab, whatever showPartyTab says.
        return if (isUsZone()){
            false
        } else{
            showPartyTab
        }
    }

    fun getDefaultTabIndex(): Int {
        return 1
    }

    fun getDefaultPageIndex(): Int {
        if (isUsZone()) {
            Logz.d("defaultDisplayPageIndex isUSZone ")
            return 1
        }

        // For a non-adult with "MATCH", defaultTab is changed to "RTMATCH" in memory only, so
        // later calls take the RTMATCH branch. Both branches return 1.
        if(!isAdultUser()){
            if ("MATCH" == defaultTab) {
                defaultTab = "RTMATCH"
                return 1
            } else if ("RTMATCH" == defaultTab) {
                return 1
            } else if ("PARTY" == defaultTab) {
                return if (showPartyTab) 2 else 1
            }
        } else{
            if ("MATCH" == defaultTab) {
                return 1
            } else if ("RTMATCH" == defaultTab) {
                return 2
            } else if ("PARTY" == defaultTab) {
                // For example, an adult with "PARTY" and the party tab hidden gets 1, not 3.
                return if (showPartyTab) 3 else 1
            }
        }

        // Any defaultTab value not matched above ends up here and gets 2.
        return 2
    }



    fun getTabCount(): Int {
        if (isUsZone()) {
            return 1
        } else if (!isAdultUser()) {
            return 1
        }
        return 2
    }

    /**
     * Layouts: US is chat_list, voice_match, me. Non-adult is chat_list, voice_match, party if
     * shown, me. Adult is chat_list, matches, voice_match, party if shown, me. When the party tab
     * is hidden, its slot becomes "me", so an adult at position 3 or 4 both get "me".
     */
    fun getTabRouteName(tabPosition: Int): String {
        if (isUsZone()) {
            when(tabPosition){
                0->return "chat_list"
                1->return "voice_match"
                2->return "me"
            }
        } else if (!isAdultUser()) {
            when(tabPosition){
                0->return "chat_list"
                1->return "voice_match"
                2-> {
                    if (showPartyTab) return "party"
                    return "me"
                }
                3->return "me"
            }
        } else{
            when(tabPosition){
                0->return "chat_list"
                1->return "matches"
                2-> return "voice_match"
                3->{
                    if (showPartyTab) return "party"
                    return "me"
                }
                4-> return "me"
            }
        }

        // A position outside the current layout gets "".
        return ""
    }

    /**
     * Uses the same positions and branches as getTabRouteName. Only the name at position 0
     * differs.
     */
    fun getTabAnalyticsName(tabPosition: Int): String {
        if (isUsZone()) {
            when(tabPosition){
                0->return "chats"
                1->return "voice_match"
                2-> return "me"
            }
        } else if (!isAdultUser()) {
            when(tabPosition){
                0->return "chats"
                1->return "voice_match"
                2->{
                    if (showPartyTab) return "party"
                    return "me"
                }
                3-> return "me"
            }
        }else{
            when(tabPosition){
                0->return "chats"
                1->return "matches"
                2->return "voice_match"
                3->{
                    if (showPartyTab) return "party"
                    return "me"
                }
                4-> return "me"
            }
        }
        return ""
    }

    // 派对 tab 的下标，派对不展示时为 "me" 之前的那个 tab
    fun getPartyTabIndex(): Int {
        // In the US layout, which has no party tab, index 1 is the tab just before "me".
        if (isUsZone()) {
            return 1
        } else if (!isAdultUser()) {

            return if (showPartyTab) 2 else 1
        }
        // Adult example: 3 when the party tab is shown, else 2, the voice_match slot.
        return if (showPartyTab) 3 else 2
    }

    /**
     * Returns the same values as getMeTabIndex for every layout.
     */
    fun getTabIndexAlt(): Int {
        if (isUsZone()) {
            return 2
        } else if (!isAdultUser()) {

            return if (showPartyTab) 3 else 2
        }
        return if (showPartyTab) 4 else 3
    }

    fun getMeTabIndex(): Int {
        if (isUsZone()) {
            return 2
        } else if (!isAdultUser()) {

            return if (showPartyTab) 3 else 2
        }
        return if (showPartyTab) 4 else 3
    }

    // showRtMatchTab 为 "true" 时按美国区处理
    fun isUsZone(): Boolean {
        // Nothing saved and a non-US timezone at start-up leaves the value empty, so the US layout
        // is not used.
        if(showRtMatchTab.isEmpty()){
            return false
        }
        if ("true".contentEquals(showRtMatchTab)){
            return true
        }
        return false
    }

    class AppConfigObserver : SceneObserver<SceneResult<ResponseUserAppCfg>>() {
        override fun onSucceed(result: SceneResult<ResponseUserAppCfg>?) {
            var type = ""
            // Only a non-null response with rcode 0 counts as success and is reported with result
            // 1.
            if (result != null && result.resp != null && result.resp.rcode == 0) {
                val appConfig = result.resp.appConfig
                Ln.d("userAppConfig:$appConfig")
                // Only keys present in the JSON are saved, and only to preferences. The fields of
                // this object keep their current values until the object is created again.
                try {
                    val configJson = JSONObject(appConfig)
                    if (configJson.has("showPartyTab")) {
                        SharedPreferencesUtils.setPrefBoolean(PARTY_TAB_KEY, configJson.optBoolean("showPartyTab", true))
                    }
                    if (configJson.has("defaultTab")) {
                        type = configJson.optString("defaultTab", "MATCH")
                        SharedPreferencesUtils.setPrefString(NAV_DEFAULT_TAB, type)
                    }
                    if (configJson.has("showRTMatchTab")) {
                        val showRTMatchTab = configJson.optBoolean("showRTMatchTab", false)
                        SharedPreferencesUtils.setPrefString(NAV_SHOW_RT_MATCH, if(showRTMatchTab) "true" else "false")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The status shows the showPartyTab value in memory, which is the value from
                // before this response.
                AnalyticsEvents.logEvent4Pairs(
                    "EVENT_PUBLIC_TAB_GET_RESULT", "type", type,
                    "content", adSet, "result", 1, "status", if (showPartyTab) "show" else "hide"
                )
            } else {
                AnalyticsEvents.logEvent4Pairs(
                    "EVENT_PUBLIC_TAB_GET_RESULT", "type", type,
                    "content", adSet, "result", 0, "status", if (showPartyTab) "show" else "hide"
                )
            }
        }

        override fun onFailed(e: BaseSceneWrapper.SceneException?) {
            // Reports result 0 with an empty type, the same as a response with a non-zero rcode.
            super.onFailed(e)
            AnalyticsEvents.logEvent4Pairs(
                "EVENT_PUBLIC_TAB_GET_RESULT", "type", "", "content",
                adSet, "result", 0, "status", if (showPartyTab) "show" else "hide"
            )
        }
    }

    fun requestTabConfig() {
        Ln.d("getExtend():" + extend2)
        AnalyticsEvents.logEvent1Pair("EVENT_PUBLIC_TAB_APPLY_RESULT", "content", adSet)
        // The request is limited to 20 seconds. It both subscribes and observes on the IO
        // scheduler, so the observer's preference writes happen off the main thread.
        NetworkScenes.getInstance().requestUserAppCfg("1,2",extend2)
            .asObservable()
            .timeout(20, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(AppConfigObserver())
    }

    val extend2: String
        get() {
            var extend = ""
            try {
                val json = JSONObject()
                var language = LocaleUtils.getCurrentLanguage()
                // Java can report Indonesian as the older code "in", so it is changed to the ISO
                // code "id".
                if ("in" == language) {
                    language = "id"
                }
                if (!TextUtils.isNullOrEmpty(adSet)) {
                    json.put("adset", adSet)
                }

                json.put("version", 1)
                json.put("language", language)
                // For example, {"adset":"abc","version":1,"language":"id"}. adset is left out when
                // adSet is empty.
                extend = json.toString()
            } catch (e: Exception) {
                Ln.e(e)
            }

            // Returns "" if building the JSON throws.
            return extend
        }

    fun initAdSet(adSetParam: String?) {
        // 初始化上报的内容参数
        if (TextUtils.isNullOrEmpty(adSet) && !TextUtils.isNullOrEmpty(adSetParam)) {
            adSet = adSetParam as String
            // 初始化时自动请求配置数据
            requestTabConfig()
        }
    }

    fun isAdultUser(): Boolean {
        if(isUsZone()){
            return false
        }
        // An age under 18 makes the user non-adult only when DeviceStatus.isModeIdle() is also
        // true. The US layout always counts as non-adult.
        if(userAge!=-1 && userAge<18 && DeviceStatus.isModeIdle()){
            return false
        }
        return true
    }


    /**
     * Unlike AppConfigObserver, this updates the fields in memory too, so tab methods called
     * afterwards use the new values right away.
     */
    fun applyRemoteConfig(config: String){
        try {
            val configJson = JSONObject(config)
            if (configJson.has("showRTMatchTab")) {
                // Saving "false" here turns off the timezone fallback in init on later starts.
                showRtMatchTab= if(configJson.optBoolean("showRTMatchTab", false)) "true" else "false"
                SharedPreferencesUtils.setPrefString(NAV_SHOW_RT_MATCH, showRtMatchTab)
            }
            if (configJson.has("showPartyTab")) {
                showPartyTab = configJson.optBoolean("showPartyTab", true)
                SharedPreferencesUtils.setPrefBoolean(PARTY_TAB_KEY, showPartyTab)
            }
            if (configJson.has("defaultTab")) {
                defaultTab = configJson.optString("defaultTab", "MATCH")
                SharedPreferencesUtils.setPrefString(NAV_DEFAULT_TAB, defaultTab)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
