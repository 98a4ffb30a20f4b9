/*
 * Shows switches for notification sound and vibration, read and written through AppPreferences
 * with no network request. initView sets both switches from the stored values. Each change sets
 * the switch, writes the setting and logs an analytics event, with no confirmation or rollback.
 */
package com.dorvinia.squeak.views.activities;

import android.os.Bundle;
import android.view.View;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;
import com.dorvinia.squeak.common.base.utils.AppPreferences;
import com.dorvinia.squeak.common.base.view.SwitchView;

import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 推送设置
 */
@RouteNode(path = "/PushSettingActivity")
public class PushSettingActivity extends BaseActivity implements View.OnClickListener, SwitchView.OnStateChangedListener {

    private IconFontTextView backButton;
    /**
     * Holds the vibrate setting, read by getSettingVibrate and written by setSettingVibrate.
     */
    private SwitchView shockSwitch;
    /**
     * Holds the sound setting, read by getSettingSound and written by setSettingSound.
     */
    private SwitchView soundSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BlockTracer2.start(2);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarState(this, StatusBarUtil.StatusBarState.Light);
        initView();
        initListener();
        BlockTracer2.end(2);
    }

    private void initListener() {
        BlockTracer2.start(47);
        CobraListeners.setClickListener(backButton, this);
        shockSwitch.setOnStateChangedListener(this);
        soundSwitch.setOnStateChangedListener(this);
        BlockTracer2.end(47);
    }

    private void initView() {
        BlockTracer2.start(34);
        setContentView(R.layout.activity_push_setting);
        backButton = findViewById(R.id.iftNotificationBack);
        soundSwitch = findViewById(R.id.svSound);
        shockSwitch = findViewById(R.id.svShock);

        // Initial states come from the stored settings, so the screen matches what was last saved.
        soundSwitch.setOpened(AppPreferences.getSettingSound());
        shockSwitch.setOpened(AppPreferences.getSettingVibrate());
        BlockTracer2.end(34);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        BlockTracer2.start(52);
        if (v == backButton) {
            onBackPressed();
        }
        BlockTracer2.end(52);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void toggleToOn(SwitchView v) {
        BlockTracer2.start(56);
        // The handler sets the switch itself before saving, so the shown state and the stored
        // setting change together.
        v.toggleSwitch(true);
        if (v == soundSwitch) {
            AppPreferences.setSettingSound(true);
            AnalyticsEvents.logEvent1Pair("EVENT_SETTING_NOTIFICATION_SOUND_CLICK", "actionType", "on");
        } else if (v == shockSwitch) {
            AppPreferences.setSettingVibrate(true);
            AnalyticsEvents.logEvent1Pair("EVENT_SETTING_NOTIFICATION_VIBRATE_CLICK", "actionType", "on");
        }
        BlockTracer2.end(56);
    }

    @Override
    public void toggleToOff(SwitchView v) {
        BlockTracer2.start(61);
        // Turning off follows the same order: switch first, then the stored setting, then the
        // event.
        v.toggleSwitch(false);
        if (v == soundSwitch) {
            AppPreferences.setSettingSound(false);
            AnalyticsEvents.logEvent1Pair("EVENT_SETTING_NOTIFICATION_SOUND_CLICK", "actionType", "off");
        } else if (v == shockSwitch) {
            AppPreferences.setSettingVibrate(false);
            AnalyticsEvents.logEvent1Pair("EVENT_SETTING_NOTIFICATION_VIBRATE_CLICK", "actionType", "off");
        }
        BlockTracer2.end(61);
    }
}
