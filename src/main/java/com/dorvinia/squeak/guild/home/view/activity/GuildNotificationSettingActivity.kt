/*
 * Shows three notification options for one guild, marks the chosen one, and saves a new choice
 * when a row is tapped. onCreate inflates the layout, pads the title bar below the status bar,
 * collects each option's views into itemViews, reads the guild id, wires clicks, and then asks the
 * view model for the current setting. The setting LiveData sets which check mark is visible and
 * which explanations show. A true save result shows a toast and closes the screen. initView must
 * run before initListener and showCheckView, because itemViews is lateinit.
 */
package com.dorvinia.squeak.guild.home.view.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.utils.kt.extention.resString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.viewmodel.GuildNotificationSettingViewModel
import com.luojilab.router.facade.annotation.RouteNode
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

@RouteNode(path = "/GuildNotificationSettingActivity")
class GuildNotificationSettingActivity : BaseActivity() {

    /**
     * Lazy, so the view model is first built in initViewModel, after the layout and the intent are
     * ready.
     */
    private val mViewModel by lazy { ViewModelProvider(this).get(GuildNotificationSettingViewModel::class.java) }
    /**
     * Stays empty when the intent has no GUILD_ID, and is still passed to requestSetting and
     * saveSetting.
     */
    private var mGuildId = ""

    // one row per option: container, check mark, explanation text
    private lateinit var itemViews: Array<Array<View>>

    // only onLeftClick is handled; the other callbacks go to a proxy that does nothing
    private class TitleBarListener constructor(private val activity: GuildNotificationSettingActivity) :
        IOnTitleBarListener by (Proxy.newProxyInstance(
            IOnTitleBarListener::class.java.classLoader,
            arrayOf(IOnTitleBarListener::class.java),
            InvocationHandler { _, _, _ -> }
        ) as IOnTitleBarListener) {
        // Back just closes the page; only a row tap saves anything.
        override fun onLeftClick(view: View?) {
            activity.finish()
        }
    }

    private fun initListener() {
        findViewById<TitleBar>(R.id.tb_guild_notification_setting).setOnTitleBarListener(TitleBarListener(this))
        // The row index is both the value saved and the check mark shown, e.g. tapping the third
        // row shows its mark at once and saves 2 before any result arrives.
        itemViews.forEachIndexed { i, views -> views[0].setOnClickListener { showCheckView(i).also { mViewModel.saveSetting(mGuildId, i) } } }
    }

    private fun initView() {
        val clyGuildDefaultSetting =
            findViewById<ConstraintLayout>(R.id.cly_guild_notification_setting_item_all)
        val ttfChooseDefaultSetting =
            findViewById<IconFontTextView>(R.id.ttf_guild_notification_setting_item_all)
        val tvDefaultSettingExplanation =
            findViewById<TextView>(R.id.guild_notification_setting_item_all_explanation)
        val clyGuildNotNoticeSetting =
            findViewById<ConstraintLayout>(R.id.cly_guild_notification_setting_item_at)
        val ttfChooseNotNoticeSetting =
            findViewById<IconFontTextView>(R.id.ttf_guild_notification_setting_item_at)
        val tvNotNoticeSettingExplanation =
            findViewById<TextView>(R.id.guild_notification_setting_item_at_explanation)
        val clyGuildOnlyNoticeSetting =
            findViewById<ConstraintLayout>(R.id.cly_guild_notification_setting_item_none)
        val ttfChooseOnlyNoticeSetting =
            findViewById<IconFontTextView>(R.id.ttf_guild_notification_setting_item_none)
        val tvOnlyNoticeSettingExplanation =
            findViewById<TextView>(R.id.guild_notification_setting_item_none_explanation)
        // Row order fixes the meaning of each index, which is used as the saved value and as the
        // explanation key; inner order must stay container, mark, text, since views[1] and
        // views[2] are cast by position.
        itemViews = arrayOf(
            arrayOf(
                clyGuildDefaultSetting,
                ttfChooseDefaultSetting,
                tvDefaultSettingExplanation
            ),
            arrayOf(
                clyGuildNotNoticeSetting,
                ttfChooseNotNoticeSetting,
                tvNotNoticeSettingExplanation
            ),
            arrayOf(
                clyGuildOnlyNoticeSetting,
                ttfChooseOnlyNoticeSetting,
                tvOnlyNoticeSettingExplanation
            )
        )
    }

    private fun initViewModel() {
        // The request is sent before observing; LiveData still hands its latest value to an
        // observer once it becomes active.
        mViewModel.requestSetting(mGuildId)
        mViewModel.getSettingLiveData().observe(this, Observer {
            showCheckView(it.noticeSetting)
            // A null map leaves the explanation texts as they were.
            it.explanations?.let { explanations -> showExplanations(explanations) }
        })
        mViewModel.getSaveResultLiveData().observe(this, Observer {
            // A false result does nothing, so the page stays open without a message.
            if (it) {
                resString(R.string.guild_save_notification_setting_successful).showToast()
                finish()
            }
        })
    }

    private fun fitStatusBar() {
        findViewById<TitleBar>(R.id.tb_guild_notification_setting).apply {
            // Adds the status bar height to the margin from the layout rather than replacing it,
            // so running this twice would double the offset.
            updateLayoutParams<LinearLayout.LayoutParams> { topMargin += StatusBarUtil.getStatusBarHeight(this@GuildNotificationSettingActivity) }
        }
    }

    private fun initIntent() {
        intent?.let {
            // A null intent or missing extra keeps the empty default.
            mGuildId = it.getStringExtra("GUILD_ID") ?: ""
        }
    }

    /**
     * An index outside 0..2 hides every mark; INVISIBLE keeps the space so rows do not shift.
     */
    private fun showCheckView(selectIndex: Int) {
        itemViews.forEachIndexed { index, views ->
            (views[1] as IconFontTextView).apply {
                if (index == selectIndex) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun showExplanations(explanations: Map<String, String>) {
        itemViews.forEachIndexed { index, views ->
            (views[2] as TextView).apply {
                // Keys are the row index as text, e.g. {"1" to "x"} shows only the second row's
                // explanation; missing or blank entries are removed with GONE.
                val explanation = explanations["$index"]
                if (explanation != null) {
                    if (!explanation.isBlank()) {
                        text = explanation
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * initIntent must come before initViewModel so the request carries the guild id.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.guild_notification_setting_activity)
        fitStatusBar()
        initView()
        initIntent()
        initListener()
        initViewModel()
    }
}
