/*
 * Holds shared state for a top tips bar, by default a network-unavailable message, across screens.
 * showTips and reset set tipsActive. Each screen then calls updateTips with its TopTipsConfig,
 * which compares that config's lastDisconnectedState with tipsActive and posts a show or hide 250
 * ms later. Configs are remembered once shown, so reset can hide every one and drop those whose
 * activity is finishing.
 */
package com.dorvinia.squeak.base.base.utils

import android.text.TextUtils
import android.view.View
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.R
import com.dorvinia.squeak.base.base.models.TopTipsConfig

object TopTipsManager {

    private const val TAG = "TopTipsManager"
    /**
     * 78 dp in pixels; it is both the hidden upward offset and the distance passed to the show and
     * hide animators.
     */
    val barHeight = ViewUtils2.dpToPx(78f)
    var tipsContent: String = ResUtil.getString(R.string.network_cant_work)
    // true while the disconnected tips bar should be shown
    var tipsActive = false
    private val configs = ArrayList<TopTipsConfig>()
    fun reset(){
        tipsContent = ""
        tipsActive = false
        refreshConfigs()
    }
    fun showTips(tipsContent: String = ResUtil.getString(R.string.network_cant_work)){
        tipsActive = true
        this.tipsContent = tipsContent
    }

    fun updateTips(config:TopTipsConfig) {
        try {
            // A config that already matches the current state is left alone. Its state only
            // changes inside the delayed runnables, so two calls within 250 ms both schedule work.
            if (config.lastDisconnectedState == tipsActive){
                return
            }
            if (tipsActive) {
                showBar(config)
            } else {
                scheduleHide(config)
            }
        } catch (e:Exception){
            Logz.tag(TAG).e(e)
        }
    }

    fun removeConfig(conf: TopTipsConfig){
        if (conf in configs) configs.remove(conf)
    }

    private fun showBar(config:TopTipsConfig) {
        if (config !in configs) configs.add(config)
        val tipsView = config.tipsView
        // The view is parked hidden, one bar height above its place, until the delayed show runs.
        tipsView.visibility = View.GONE
        tipsView.translationY = -barHeight.toFloat()
        tipsView.postDelayed({
            // tipsActive is read when the runnable runs, not when it was posted.
            config.lastDisconnectedState = tipsActive
            // isBarShowing keeps a second show from animating again.
            if (!config.isBarShowing){
                config.isBarShowing = true
                config.showAnimator(barHeight)
                tipsView.setTipsContent(tipsContent)
            }
        },250)
    }

    private fun scheduleHide(config: TopTipsConfig) {
        config.tipsView.postDelayed({
            config.lastDisconnectedState = false
            if (config.isBarShowing) {
                config.isBarShowing = false
                config.hideAnimator(barHeight)
            }
        },250)
    }

    private fun refreshConfigs() {
        // Every config gets a hide posted, even those then removed because their activity is
        // finishing.
        if (configs.isEmpty()) return
        val iterator = configs.iterator()
        while (iterator.hasNext()) {
            val config = iterator.next()
            scheduleHide(config)
            if (config.activity.isFinishing){
                iterator.remove()
            }
        }
    }

    fun updateTipsContent(s: String?) {
        // Null or empty input becomes "", so clearing the text still counts as a change.
        var tempTipsContent = if (TextUtils.isEmpty(s)) {
            ""
        } else {
            s
        }
        if (tempTipsContent == tipsContent) return
        tempTipsContent?.run {
            tipsContent = this
        } ?: return
        // tipsContent is stored even when no config exists, so later shows use it; only views
        // already registered are updated now.
        if (configs.isEmpty()) return
        configs.iterator().forEach {
            it.tipsView.setTipsContent(s)
        }
    }


}
