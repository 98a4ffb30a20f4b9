/*
 * Decides which match-area tabs are shown and which one starts selected, based on a config object.
 * Every config passes through setConfig, which applies it to visibleTabs and selectedPosition,
 * caches it in preferences, or does both. Once an AF config has been applied, later non-AF configs
 * are only cached. The getters apply the default config when nothing has been set yet, so they can
 * be called first. Tabs are identified by tag values 0 to 2. visibleTabs holds tags in display
 * order, and selectedPosition holds a tag, not a list index.
 */
package com.dorvinia.squeak.common.base.manager.match

import com.google.gson.Gson
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.bean.SyncServerInfo
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.common.base.utils.AppPreferences
import org.json.JSONObject

object MatchTabManager {
    /**
     * Preference key under which cacheConfig stores the config as Gson JSON and from which
     * loadLocalConfig reads it back.
     */
    private const val KEY_MATCH_MODULE_CONFIG = "NAV_MATCH_MODULE_CONFIG"

    /**
     * filterTabs keeps only tags from TAB_MATCH to TAB_MEET inclusive, so a new tag outside 0..2
     * would be dropped.
     */
    const val TAB_MATCH = 0
    const val TAB_PICKS = 1
    const val TAB_MEET = 2

    /**
     * 表示是否有用到 AF 配置
     */
    private var afConfigApplied = false
    /**
     * Sent as the content field of the analytics event in applyAfConfig, so setAfContent must be
     * called before that for the content to be included.
     */
    private var afContent: String? = ""

    /**
     * 是否有获取到相应的配置信息
     *
     * 没有获取到配置时，使用默认配置进行兜底展示
     */
    private var configLoaded = false

    /**
     * 最终选中的tab
     */
    private var selectedPosition: Int = 0

    /**
     * 所有的tab，用于兜底
     */
    private val allTabs = arrayListOf<Int>(TAB_MATCH, TAB_PICKS)

    /**
     * 当前展示的tab
     */
    private var visibleTabs = arrayListOf<Int>()

    /**
     * 获取展示的tab数量
     *
     * 没有配置时先加载默认配置
     */
    fun getTabCount(): Int {

        // setConfig sets configLoaded, so defaults are applied only while no config has been set
        // yet.
        if (!configLoaded) {
            SyncServerInfo.MatchModuleConfig.getDefault().run { setConfig(this) }
        }

        val size = visibleTabs.size

        return size

    }

    /**
     * 获取索引处的 tab 信息
     */
    fun getTabAt(index: Int): Int {


        if (!configLoaded) {
            SyncServerInfo.MatchModuleConfig.getDefault().run { setConfig(this) }
        }

        // An out-of-range index, including a negative one, falls back to TAB_MATCH instead of
        // throwing.
        if (index >= 0 && visibleTabs.size > index) {
            return visibleTabs[index]
        }

        return TAB_MATCH
    }

    /**
     * 获取tab标题
     */
    fun getTabTitle(index: Int): String {

        // The switch is on tag values, as returned by getTabAt, and an unknown tag gets the match
        // title.
        val title = when (index) {
            TAB_MATCH -> ResUtil.getString(R.string.tab_match)
            TAB_PICKS -> ResUtil.getString(R.string.tab_picks)
            TAB_MEET -> ResUtil.getString(R.string.tab_meet)
            else -> {
                ResUtil.getString(R.string.tab_match)
            }
        }

        return title
    }

    fun getSelectedIndex(): Int {
        if (!configLoaded) {
            Logz.d("getMatchModuleSelected no config")

            //没有保存过相应的信息，那么加载默认信息
            SyncServerInfo.MatchModuleConfig.getDefault().run { setConfig(this) }
        }

        // The event is logged here only when no AF config is in effect, because the AF path logs
        // its own event in applyAfConfig.
        if (!afConfigApplied) {
            AnalyticsEvents.logEvent2Pairs(
                "EVENT_PUBLIC_TAB_MATCH_GET_RESULT",
                "type",
                getTabType(selectedPosition),
                "content",
                ""
            )
        }

        // Converts the selected tag into its display position. For example, with visible tags [1,
        // 0] and selected tag 0, the result is 1.
        return visibleTabs.indexOf(selectedPosition)
    }

    /**
     * 根据 [index] 的标签位置获取改位置在当前展示tab页中的位置
     */
    fun indexOfTab(index: Int): Int {
        // Maps a tag to its display position, or -1 when it is not shown. For example, TAB_MEET
        // with visible tags [0, 1] gives -1.
        if (visibleTabs.contains(index)) {
            return visibleTabs.indexOf(index)
        }

        return -1
    }

    /**
     * Maps a tag to its analytics type name, and unknown tags give an empty string.
     */
    private fun getTabType(index: Int) =
        when (index) {
            TAB_MATCH -> "MATCHES"
            TAB_PICKS -> "PICKS"
            TAB_MEET -> "LINK"
            else -> ""
        }


    fun applyAfConfig(config: String) {
        try {
            val json = JSONObject(config)
            if (json.has("matchModuleConfig")) {
                // The value is read as a string and parsed again by Gson, so a nested JSON string
                // is expected.
                val matchModuleConfig = json.optString("matchModuleConfig", "")
                if (!TextUtils.isEmpty(matchModuleConfig)) {
                    Logz.d("matchModuleConfig af %s", matchModuleConfig)
                    val configT = Gson().fromJson(
                        matchModuleConfig,
                        SyncServerInfo.MatchModuleConfig::class.java
                    )
                    // Marking the config as AF makes setConfig apply it unconditionally and stops
                    // later non-AF configs from changing the displayed tabs.
                    configT.isAF = true
                    setConfig(configT)
                    AnalyticsEvents.logEvent2Pairs(
                        "EVENT_PUBLIC_TAB_MATCH_GET_RESULT",
                        "type",
                        getTabType(configT.defaultTag),
                        "content",
                        afContent
                    )
                }
            }
        } catch (e: Exception) {
            // Any parse failure is printed and swallowed, which leaves the current tabs and
            // selection unchanged.
            e.printStackTrace()
        }
    }

    /**
     * 设置配置信息，按需缓存
     */
    fun setConfig(matchModuleConfig: SyncServerInfo.MatchModuleConfig) {
        Logz.d("================== setConfig ================== %s", matchModuleConfig)
        // This is set before branching, so the getters stop loading defaults even when this config
        // is only cached.
        configLoaded = true
        if (matchModuleConfig.isAF) {
            //如果使用了AF的配置，那么就直接更新对应的值
            applyConfig(matchModuleConfig)
            afConfigApplied = true
        } else if (afConfigApplied) {
            //如果用过AF的配置信息，那么只更新对应的缓存，不更新应用配置信息
            cacheConfig(matchModuleConfig)
        } else {
            //相关的配置信息均需要更新
            if (matchModuleConfig.isNeedCache) {
                // When isNeedCache is false, the config is applied but not stored, so
                // loadLocalConfig will not return it later.
                cacheConfig(matchModuleConfig)
            }

            applyConfig(matchModuleConfig)
        }
    }

    fun setAfContent(content: String?) {
        afContent = content
    }

    /**
     * 根据配置更新相应的内容
     */
    private fun applyConfig(config: SyncServerInfo.MatchModuleConfig) {
        //更新页码
        visibleTabs.clear()
        // correctShowTabs falls back to allTabs on an empty result, so this list is never empty.
        // It must be filled before resolveSelectedTag runs, because that method checks candidates
        // against visibleTabs.
        val correctShowTabs = correctShowTabs(config)
        visibleTabs.addAll(correctShowTabs)
        //判定选择项
        selectedPosition = resolveSelectedTag(config)

        Logz.d("================== 最终选中的位置： %s \n配置信息： %s", selectedPosition, config)
    }

    /**
     * 根据返回的数据信息，判断更新选择的tab数据
     */
    private fun resolveSelectedTag(config: SyncServerInfo.MatchModuleConfig): Int {
        // Order of preference is the config's defaultTag, then the cached defaultTag, then the
        // first visible tab. For example, with visible tags [1, 0], a defaultTag of 2 and a cached
        // default of 0, the result is 0.
        Logz.d("更正选中的tab")
        //默认的选中tab在 新的 tab展示配置中，则返回默认的值
        if (visibleTabs.contains(config.defaultTag)) {
            return config.defaultTag
        } else {
            //新的 tab 展示配置没有 默认选中，获取本地保存，然后判断
            val local = loadLocalConfig()
            //本地获取之后，看是否包含
            if (visibleTabs.contains(local.defaultTag)) {
                return local.defaultTag
            }
            //本地的也没有，则一直获取第一个
            return visibleTabs[0]
        }
    }

    /**
     * 根据配置信息获取最终指定的tab信息
     */
    private fun correctShowTabs(config: SyncServerInfo.MatchModuleConfig): ArrayList<Int> {
        // Order of preference is the config's tags, then the cached tags, then allTabs, and a list
        // that filters down to empty also falls back to allTabs.
        val result = if (config.matchModuleTags.isNullOrEmpty()) {
            //获取本地的
            val local = loadLocalConfig()
            if (local.matchModuleTags.isNullOrEmpty()) {
                //都没有则直接选中所有
                allTabs
            } else {
                Logz.d("correctShowTabs 从本地获取 获取数据非空", local.matchModuleTags)
                //过滤不支持的tab
                val filterTabs = filterTabs(local.matchModuleTags!!)
                //过滤完空了，直接展示全部的
                if (filterTabs.isEmpty()) {
                    Logz.d("correctShowTabs 过滤结果为空，展示所有tab %s ", allTabs)
                    allTabs
                } else {
                    filterTabs
                }
            }
        } else {
            Logz.d("correctShowTabs 处理非空数据 %s ", config.matchModuleTags)
            //过滤不支持的tab
            val filterTabs = filterTabs(config.matchModuleTags!!)
            //过滤完空了，直接展示全部的
            if (filterTabs.isEmpty()) {
                Logz.d("correctShowTabs 处理非空数据后还是结果为空，展示所有tab %s ", allTabs)
                allTabs
            } else {
                filterTabs
            }
        }

        Logz.d("correctShowTabs 最终结果 %s ", result)

        return result
    }

    /**
     * 过滤不在 TAB_MATCH 到 TAB_MEET 范围内的tab
     */
    private fun filterTabs(originList: ArrayList<Int>): ArrayList<Int> {
        //不用过滤
        if (originList.isEmpty()) {
            return originList
        }

        // For example, [1, 5, -1, 2] becomes [1, 2], with order and duplicates kept.
        val result = ArrayList<Int>()
        //筛选出合规的tag信息
        originList.forEachIndexed { _, tag ->
            if (tag >= TAB_MATCH && tag <= TAB_MEET) {
                result.add(tag)
            }
        }

        Logz.d("filterTabs result %s", result)

        return result

    }

    /**
     * 将数据缓存
     */
    private fun cacheConfig(config: SyncServerInfo.MatchModuleConfig) {
        // Overwrites any earlier cached config, and this copy is what correctShowTabs and
        // resolveSelectedTag fall back to.
        val json = Gson().toJson(config)
        AppPreferences.setPrefString(KEY_MATCH_MODULE_CONFIG, json)
        Logz.d("================== 缓存数据 %s", json)
    }

    /**
     * 获取本地缓存的配置信息
     */
    private fun loadLocalConfig(): SyncServerInfo.MatchModuleConfig {
        val json = AppPreferences.getPreferenceString(KEY_MATCH_MODULE_CONFIG, "")
        // A missing or empty cache, or JSON that fails to parse, yields the default config instead
        // of an exception.
        if (json.isNullOrEmpty()) {
            return SyncServerInfo.MatchModuleConfig.getDefault()
        } else {
            val config = try {
                Logz.d("================== 本地获取数据 %s", json)
                Gson().fromJson(json, SyncServerInfo.MatchModuleConfig::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                SyncServerInfo.MatchModuleConfig.getDefault()
            }
            return config
        }


    }
}
