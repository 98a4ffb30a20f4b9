package com.dorvinia.squeak.usermodule.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.preferences.AppPreferences;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.view.ZYSwitchView;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.usermodule.mine.ui.MinePrivacyActivity;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the "Me" page after the login: privacy (the back end's switches; a change is read back by a new page), then
 * settings: audio volume stored, notifications (the system's page opens), blacklist (the blocked user is unblocked on
 * the back end), account (bound phone, real-name state), sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void eachSettingReachesTheBackEndOrTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        ActivityController<ZYAppNavHomeActivity> home = JobSteps.logInToTheHome(false, 10000, false);
        home.get().findViewById(R.id.tv_home_tab_mine).performClick();
        home.get().findViewById(R.id.tv_mine_privacy).performClick();
        ZYSwitchView friendAll = open(app, MinePrivacyActivity.class).findViewById(R.id.mssFriendAll);
        assertTrue("privacy shows the back end's settings", waitFor(friendAll::isSwitchOpen));
        friendAll.performClick();
        assertTrue("the back end took the change", waitFor(() -> !friendAll.isSwitchOpen()));
        Activity privacy = Robolectric.buildActivity(MinePrivacyActivity.class).setup().get();
        assertTrue(waitFor(((ZYSwitchView) privacy.findViewById(R.id.mssGuild))::isSwitchOpen));
        assertTrue("a new page reads it back", !((ZYSwitchView) privacy.findViewById(R.id.mssFriendAll)).isSwitchOpen());

        home.get().findViewById(R.id.tv_mine_settings).performClick();
        Activity settings = open(app, NewSettingActivity.class);
        settings.findViewById(R.id.cl_setting_audio_area).performClick();
        ActivityController<SettingAudioActivity> audio = Robolectric.buildActivity(SettingAudioActivity.class, next(app, SettingAudioActivity.class)).setup();
        ((SeekBar) audio.get().findViewById(R.id.pb_audio)).setProgress(42);
        audio.pause().stop();
        assertEquals("the volume is stored", 42, AppPreferences.INSTANCE.getRoomAudioVolume());
        settings.findViewById(R.id.cl_setting_notify_area).performClick();
        open(app, SettingNotifyActivity.class).findViewById(R.id.cl_setting_notify_area).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        settings.findViewById(R.id.cl_setting_blacklist_area).performClick();
        RecyclerView blocked = open(app, SettingBlacklistActivity.class).findViewById(R.id.rv_blacklist);
        assertTrue("the blocked user is listed", waitFor(() -> blocked.getChildCount() == 1));
        assertEquals("Quill", ((TextView) blocked.getChildAt(0).findViewById(R.id.tv_blacklist_name)).getText().toString());
        blocked.getChildAt(0).findViewById(R.id.tv_blacklist_remove).performClick();
        assertTrue("the back end unblocked the user", waitFor(() -> blocked.getAdapter().getItemCount() == 0));
        Activity account = Robolectric.buildActivity(NewAccountSettingActivity.class).setup().get(); // zhiya://user/AccountSettingsActivity
        TextView bound = account.findViewById(R.id.phone_num);
        assertTrue("the account shows the bound phone", waitFor(() -> bound.getText().toString().equals("13800000001")));
        assertEquals("and the real-name state (none yet)", "去认证", ((TextView) account.findViewById(R.id.realName)).getText().toString());
        settings.findViewById(R.id.tv_setting_logout_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue("the sign-out ends the session", waitFor(() -> ZySessionDbHelper.getSession().getSessionUid() == 0L));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static Activity open(Application app, Class<? extends Activity> cls) {
        return Robolectric.buildActivity(cls, next(app, cls)).setup().get();
    }


    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
