/*
 * Runs a settings screen with four switches: party entry animation, party avatar box, personality,
 * and a mobile voice mini option. Starting positions come from values cached in PartySwitchManager
 * and AppPreferences. If the party tab is shown, the screen also asks the manager for fresh
 * values; otherwise the two party rows are hidden. Taps go through toggleToOn and toggleToOff,
 * which flip the switch at once and send the change to the manager. The manager's LiveData results
 * come back through three observers that route each event by code and previousState into
 * updateSwitch (cache) and handleSwitch (render).
 */
package com.dorvinia.squeak.views.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.R
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.event.GetPartySwitchEvent
import com.dorvinia.squeak.common.base.event.PartySwitchEvent
import com.dorvinia.squeak.common.base.event.PersonalitySwitchEvent
import com.dorvinia.squeak.common.base.event.UpdatePartySwitchEvent
import com.dorvinia.squeak.common.base.manager.match.NavTabPageManager as NavTabManager
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents as AnalyticsUtils
import com.dorvinia.squeak.common.base.utils.AppPreferences
import com.dorvinia.squeak.common.base.view.SwitchView
import com.dorvinia.squeak.common.base.viewmodel.settings.party.PartySwitchManager

import com.luojilab.router.facade.annotation.RouteNode
import kotlinx.android.synthetic.main.activity_settings_display.*

@RouteNode(path = "/SettingsDisplayActivity")
class SettingsDisplayActivity : BaseActivity(), View.OnClickListener, SwitchView.OnStateChangedListener {

    // Request code passed to startActivityForResult when the app details settings page is opened.
    private val REQUEST_PERMISSION = 300
    // Set to true only when turning the mini switch on opens system settings, and set back to
    // false in every onResume.
    var isJumpOpenFloat = false

    // 事件状态: 0 加载中, 1 成功, 2 失败
    private val getPartySwitchObs = object : Observer<GetPartySwitchEvent> {
        // One observer serves both avatarBoxLiveData and entryAnimLiveData; the event's
        // previousState decides which switch it touches.
        override fun onChanged(event: GetPartySwitchEvent) {
            handleEvent(event)
        }

        // Only code 1 writes the cache and redraws. Code 2 only logs, so the switch keeps its
        // current position. Code 0 shows no progress dialog here, unlike in the other two
        // observers.
        private fun handleEvent(event: GetPartySwitchEvent) = when (event.code) {
            1 -> {
                updateSwitch(event)
                handleSwitch(event)
            }
            2 -> {
                Ln.d("qrt getPartySwitchObs onFail ${event.message}")
            }
            else -> {
            }
        }
    }

    private val personalitySwitchObs = object : Observer<PersonalitySwitchEvent> {
        override fun onChanged(event: PersonalitySwitchEvent) {
            handleEvent(event)
        }

        // On code 2 the switch is redrawn from the event's selected value but the cache is not
        // written, so a later initData would still show the old cached value.
        private fun handleEvent(event: PersonalitySwitchEvent) = when (event.code) {
            0 -> {
                showProgressDialog()
            }
            1 -> {
                updateSwitch(event)
                dismissProgressDialog()
                handleSwitch(event)
            }
            2 -> {
                dismissProgressDialog()
                handleSwitch(event)
            }
            else -> {
            }
        }
    }

    private val updatePartySwitchObs = object : Observer<UpdatePartySwitchEvent> {
        override fun onChanged(partyEvent: UpdatePartySwitchEvent) {
            handleEvent(partyEvent)
        }

        // Follows the same code handling as the personality observer. Success is written to the
        // cache before the dialog is dismissed and the switch redrawn.
        private fun handleEvent(partyEvent: UpdatePartySwitchEvent) = when (partyEvent.code) {
            0 -> {
                showProgressDialog()
            }
            1 -> {
                updateSwitch(partyEvent)
                dismissProgressDialog()
                handleSwitch(partyEvent)
            }
            2 -> {
                dismissProgressDialog()
                handleSwitch(partyEvent)
            }
            else -> {
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        StatusBarUtil.setStatusBarState(this, StatusBarUtil.StatusBarState.Light)
        setContentView(R.layout.activity_settings_display)

        // Switch listeners are attached before observers start, and cached values are drawn before
        // any fresh request, so later results overwrite the cached view.
        initListener()
        initViewModel()
        initData()

        // When the party tab is hidden, no party request is made and the two party rows are
        // removed from the layout.
        if (NavTabManager.isPartyTabShown()) {
            requestInfo()
        } else {
            rlEntryAnimSwitch.visibility = View.GONE
            rlAvatarBoxSwitch.visibility = View.GONE
        }
    }

    // One event object is reused: selected and previousState are reassigned before each
    // handleSwitch, so each call draws a different switch. For example, previousState 3 with a
    // cached true opens svAvatarBox.
    private fun initData() {
        val partySwitchEvent = PartySwitchEvent()
        partySwitchEvent.selected = PartySwitchManager.allowPatryEntryAnim
        partySwitchEvent.previousState = 2
        handleSwitch(partySwitchEvent)
        partySwitchEvent.selected = PartySwitchManager.allowPatryAvatar
        partySwitchEvent.previousState = 3
        handleSwitch(partySwitchEvent)
        partySwitchEvent.selected?.let { renderSvAvatarBox(it) }

        // The mini switch is read from AppPreferences rather than from PartySwitchManager.
        svMobileVoiceMini.setOpened(AppPreferences.getSettingDisplayMobileVoiceMini())
        partySwitchEvent.selected = PartySwitchManager.allowPersonality
        partySwitchEvent.previousState = 4
        handleSwitch(partySwitchEvent)
    }

    override fun onResume() {
        super.onResume()
        // If the permission check fails, both the switch and the stored preference are forced off.
        // If it passes and the switch is open, the preference is written as true again.
        if (!hasPermission()) {
            svMobileVoiceMini.setOpened(false)
            AppPreferences.setSettingDisplayMobileVoiceMini(false)
        } else {
            if (svMobileVoiceMini.isOpened) {
                AppPreferences.setSettingDisplayMobileVoiceMini(true)
            }
        }
        isJumpOpenFloat = false
    }

    private fun initListener() {
        iftBack.setOnClickListener(this)
        svEntryAnim.setOnStateChangedListener(this)
        svAvatarBox.setOnStateChangedListener(this)
        svMobileVoiceMini.setOnStateChangedListener(this)
        sv_personality.setOnStateChangedListener(this)
    }

    private fun initViewModel() {
        // Both fetch results share getPartySwitchObs; the updates and personality results each
        // have their own observer.
        PartySwitchManager.avatarBoxLiveData.observe(this, getPartySwitchObs)
        PartySwitchManager.entryAnimLiveData.observe(this, getPartySwitchObs)
        PartySwitchManager.updatePartySwitchLiveData.observe(this, updatePartySwitchObs)
        PartySwitchManager.personalityLiveData.observe(this, personalitySwitchObs)
    }

    // 开关类型: 2 进场动画, 3 头像框, 4 个性化
    private fun handleSwitch(partySwitchEvent: PartySwitchEvent) = when (partySwitchEvent.previousState) {
        // A null selected leaves the switch untouched, and an unknown previousState does nothing.
        2 -> {
            partySwitchEvent.selected?.let { renderSvEntryAnim(it) }
        }
        3 -> {
            partySwitchEvent.selected?.let { renderSvAvatarBox(it) }
        }
        4 -> {
            partySwitchEvent.selected?.let { renderSvPersonality(it) }
        }
        else -> {
        }
    }

    private fun requestInfo() {
        PartySwitchManager.entryAnimSwitch
        PartySwitchManager.avatarBoxSwitch
        // The personality result arrives later through personalityLiveData, which
        // showProgressDialog and handleSwitch react to.
        PartySwitchManager.requestPersonalitySettingsWithType()
    }

    // Writes a confirmed value into the manager's cache so the next initData starts from it. A
    // null selected writes nothing.
    private fun updateSwitch(partySwitchEvent: PartySwitchEvent) = when (partySwitchEvent.previousState) {
        2 -> {
            partySwitchEvent.selected?.let { PartySwitchManager.updateAllowPatryEntryAnim(it) }
        }
        3 -> {
            partySwitchEvent.selected?.let { PartySwitchManager.updateAllowPatryAvatarBox(it) }
        }
        4 -> {
            partySwitchEvent.selected?.let { PartySwitchManager.updateAllowPersonality(it) }
        }
        else -> {
        }
    }

    fun renderSvEntryAnim(toggle: Boolean) {
        svEntryAnim.setOpened(toggle)
    }

    fun renderSvAvatarBox(toggle: Boolean) {
        svAvatarBox.setOpened(toggle)
    }

    fun renderSvPersonality(toggle: Boolean) {
        sv_personality.setOpened(toggle)
    }

    // Each switch is opened before the manager answers. The observers later redraw it from the
    // returned event. Entry animation and avatar box also log an analytics click with actionType
    // on.
    override fun toggleToOn(view: SwitchView?) {
        when (view) {
            svEntryAnim -> {
                svEntryAnim.setOpened(true)
                cocubs("EVENT_SETTING_NOTIFICATION_ENTER_ROOM_CLICK", true)
                PartySwitchManager.updateEntryAnimSwitch(true)
            }
            svAvatarBox -> {
                svAvatarBox.setOpened(true)
                cocubs("EVENT_SETTING_PARTYROOM_AVATAR_CLICK", true)
                PartySwitchManager.updateAvatarBoxSwitch(true)
            }
            svMobileVoiceMini -> {
                svMobileVoiceMini.setOpened(true)
                // If the check fails, the switch stays open while system settings is launched, and
                // isJumpOpenFloat records that jump.
                if (hasPermission()) {
                    AppPreferences.setSettingDisplayMobileVoiceMini(true)
                } else {
                    requestPermissionInSystem()
                    isJumpOpenFloat = true
                }
            }
            sv_personality -> {
                sv_personality.setOpened(true)
                PartySwitchManager.requestUpdatePersonalitySettings(true)

            }
        }
    }

    // Entry animation, avatar box and mini switches close at once. Personality closes only after
    // the dialog's confirm action runs.
    override fun toggleToOff(view: SwitchView?) {
        when (view) {
            svEntryAnim -> {
                svEntryAnim.setOpened(false)
                cocubs("EVENT_SETTING_NOTIFICATION_ENTER_ROOM_CLICK", false)
                PartySwitchManager.updateEntryAnimSwitch(false)
            }
            svAvatarBox -> {
                svAvatarBox.setOpened(false)
                cocubs("EVENT_SETTING_PARTYROOM_AVATAR_CLICK", false)
                PartySwitchManager.updateAvatarBoxSwitch(false)
            }
            svMobileVoiceMini -> {
                svMobileVoiceMini.setOpened(false)
                AppPreferences.setSettingDisplayMobileVoiceMini(false)
            }
            sv_personality -> {
                // The Runnable runs only on confirmation. It then closes the switch and sends
                // false to the manager; otherwise no request is made.
                showPosiNaviDialog(
                    ResUtil.getString(R.string.common_setting_personality_dialog_title),
                    ResUtil.getString(R.string.common_setting_personality_dialog_desc), Runnable {
                        sv_personality.setOpened(false)
                        PartySwitchManager.requestUpdatePersonalitySettings(false)

                    })
                //确认前保持开关打开
                sv_personality.setOpened(true)
            }
        }
    }

    /**
     * 请求系统权限
     */
    fun requestPermissionInSystem() {
        // Builds an intent for the system's app details page for this package, where the user can
        // change its permissions.
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // Produces a uri of the form package:<package name>, which the settings action uses to
        // pick the app.
        intent.data = Uri.fromParts("package", ApplicationContext.getPackageName(), null)
        startActivityForResult(intent, REQUEST_PERMISSION)
    }

    fun hasPermission(): Boolean {
        return true
    }

    fun cocubs(eventKey: String, isChecked: Boolean) {
        // Sends one analytics event whose actionType is on or off. For example, cocubs with false
        // records off for the given event key.
        AnalyticsUtils.logEvent1Pair(eventKey, "actionType", if (isChecked) "on" else "off")
    }

    override fun onClick(v: View?) {
        // Only the back icon is handled here; it closes the screen.
        if (v == iftBack) {
            finish()
        }
    }
}
