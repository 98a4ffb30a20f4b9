/*
 * Runs the settings screen: onCreate inflates the layout, then fills in the cache row, wires the
 * row click handlers and subscribes to the logout result. The audio, notification, blacklist and
 * about rows each open their own screen, and the back button finishes this one. The cache row
 * shows the Glide image cache size and clears it after a confirmation dialog. Logout is split
 * across two methods: logout() confirms, shows a progress dialog and calls the view model, and the
 * observer set up in initViewModel dismisses that dialog and, on success, clears local user state.
 */
package com.dorvinia.squeak.usermodule.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackAppViewScreenUrl
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus
import com.dorvinia.squeak.base.base.utils.ToastUtils
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2
import com.dorvinia.squeak.base.tracking.PageTitle
import com.dorvinia.squeak.common.base.UserSessionManager
import com.dorvinia.squeak.common.base.database.forum.dao.DaoDbHelper
import com.dorvinia.squeak.common.base.manager.forum.MediaUploadServiceManager
import com.dorvinia.squeak.common.base.manager.im.GlideImageCacheManager
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.getColor as getColorResource
import com.dorvinia.squeak.common.base.utils.kt.extention.getStringRes as getStringResource
import com.dorvinia.squeak.common.base.utils.kt.extention.toast
import com.dorvinia.squeak.common.base.view.settingitem.CustomSettingItemView
import com.dorvinia.squeak.common.base.views.activities.DebugSettingActivity
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.analytics2.EventTracker

/**
 * 新版设置界面
 */
@SensorsDataAutoTrackAppViewScreenUrl(url = "user/settings")
@PageTitle(pageType = "homepage", title = "个人主页-设置")
@com.luojilab.router.facade.annotation.RouteNode(path = "/SettingsActivity")
class NewSettingActivity : BaseActivity() {
    /**
     * Built on first access with this activity as its owner, so the observer in initViewModel and
     * the call in logout() share one instance.
     */
    private val viewModel by lazy { ViewModelProvider(this)[SettingViewModel::class.java] }
    private val glideImageCacheManager by lazy { GlideImageCacheManager.getInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the init methods, because each of them looks up its views with
        // findViewById and expects them to exist.
        setContentView(R.layout.user_activity_new_setting)
        initCache()
        initListener()
        initViewModel()
    }

    private fun initListener() {
        findViewById<View>(R.id.cl_setting_audio_area).setOnClickListener {
            toAudioSetting()
        }
        findViewById<View>(R.id.cl_setting_notify_area).setOnClickListener {
            toNotifySetting()
        }
        findViewById<View>(R.id.cl_setting_blacklist_area).setOnClickListener {
            toBlacklistSetting()
        }
        findViewById<View>(R.id.backBtn).setOnClickListener { finish() }
        findViewById<CustomSettingItemView>(R.id.cl_setting_about_area).apply {
            setOnClickListener {
                startActivity(Intent(this@NewSettingActivity, AboutUsActivity::class.java))
                EventTracker.trackElement(
                    this@NewSettingActivity.findViewById<CustomSettingItemView>(R.id.cl_setting_about_area),
                    "点击关于吱呀"
                )
            }
            // Long press opens the debug settings, only in debug builds
            setOnLongClickListener {
                if (ModuleServiceUtil.HostService.module.buildConfigDebug) {
                    startActivity(DebugSettingActivity.intentFor(this@NewSettingActivity))
                }
                // Returning false leaves the long press unconsumed, so on release the click
                // listener above also runs and opens the about page.
                return@setOnLongClickListener false
            }
        }
        findViewById<View>(R.id.tv_setting_logout_area).setOnClickListener {
            logout()
        }
    }

    private fun initViewModel() {
        // The observer is tied to this activity's lifecycle. The progress dialog is dismissed for
        // either result, but cleanup runs only when the result is true; on false the user simply
        // stays logged in.
        viewModel.getLogoutResult().observe(this) {
            dismissProgressDialog()
            if (it) {
                // Local forum data and pending upload tasks are cleared before the session ends,
                // then the "login_out" event tells other subscribers about the logout.
                DaoDbHelper.clearData()
                MediaUploadServiceManager.instance.clearTask()
                UserSessionManager.logout(true)
                ToastUtils.showShortToastRes(this, R.string.settings_logout_success_title)
                LiveDataBus.get().with("login_out").postValue(true)
            }
        }
    }

    private fun clearTotalCache() {
        CommonDialog2.Builder(this).setTitleRes(R.string.user_setting_confirm_clear_cache_tip).setTitleSpaced(true)
            .setStyle2(1).setConfirmButton(getStringResource(R.string.dialog_confirm), Runnable {
                glideImageCacheManager.clearCache()
                toast(getStringResource(R.string.user_setting_clear_cache_successful))
                // Sets the label straight to "0KB" instead of measuring the cache size again.
                findViewById<CustomSettingItemView>(R.id.cl_setting_clear_cache_area).setSettingContent("0KB")
            }).create().show()
    }

    private fun initCache() {
        findViewById<CustomSettingItemView>(R.id.cl_setting_clear_cache_area).apply {
            setSettingContentTextColor(getColorResource(R.color.color_ffffff_60))
            // A null size from the cache manager is shown as "0KB".
            setSettingContent(GlideImageCacheManager.getInstance(this@NewSettingActivity).getTotalCacheSize() ?: "0KB")
            setOnClickListener { clearTotalCache() }
        }
    }

    private fun logout() {
        CommonDialog2.Builder(this).setStyle2(1)
            .setTitle(getString(R.string.app_settings_activity_squeak))
            .setMessage(getString(R.string.dialog_loginout_title))
            .setConfirmButton(getString(R.string.dialog_loginout_sure), Runnable {
                // The dialog shown here stays up until the logout result reaches the observer
                // registered in initViewModel.
                showProgressDialog()
                viewModel.logout()
            }).setCancelButton(getString(R.string.dialog_loginout_cancel)).create().show()
    }

    private fun toAudioSetting() {
        SettingAudioActivity.start(this)
    }

    private fun toBlacklistSetting() {
        SettingBlacklistActivity.start(this)
    }

    private fun toNotifySetting() {
        SettingNotifyActivity.start(this)
    }

    companion object {
        /**
         * A null context makes this a no-op, because the safe call skips startActivity.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, NewSettingActivity::class.java))
        }
    }
}
