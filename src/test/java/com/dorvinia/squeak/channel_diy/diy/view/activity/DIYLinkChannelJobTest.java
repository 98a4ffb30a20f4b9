package com.dorvinia.squeak.channel_diy.diy.view.activity;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.BackendPush;
import com.dorvinia.squeak.boot.CoreService;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.usermodule.setting.NewSettingActivity;
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.LoginActivity;
import com.dorvinia.squeak.testing.JobSteps;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import java.util.function.BooleanSupplier;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The link channel job: on the home, a tap on the link channel "Sound map" opens its page (DIYLinkWebActivity),
 * which loads the channel's link the back-end stand-in holds for it (data.json); the back end's push of the channel's
 * deletion (notice type 4, through NotifyReceiver) closes the page; after a sign-out the channel's tap opens the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class DIYLinkChannelJobTest {

    @Test
    public void theLinkChannelOpensItsPage() throws Exception {
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(CoreService.class);
        JobSteps.waitFor(() -> false, 1000, true); // the long link connects, for the server's pushes
        View home = JobSteps.logInToTheHome(false, 10000, false).get().getWindow().getDecorView();

        RecyclerView channels = home.findViewById(R.id.rv_guild_channel_list);
        assertTrue("the server shows its channels", waitFor(() -> row(channels, "general") != null));
        for (int p = 0; p < channels.getAdapter().getItemCount() && row(channels, "Sound map") == null; p++) {
            channels.scrollToPosition(p); // the list shows a few rows at a time
            waitFor(() -> false, 200);
        }
        assertTrue("the server shows its link channel", row(channels, "Sound map") != null);
        row(channels, "Sound map").performClick();
        waitFor(() -> false, 500);

        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(DIYLinkWebActivity.class, JobSteps.next(app, DIYLinkWebActivity.class)).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webview_content)).getChildAt(0);
        assertEquals("the page loads the channel's link", "http://127.0.0.1/soundmap.html", shadowOf(web).getLastLoadedUrl());

        assertTrue(BackendPush.notice(BackendPush.TYPE_DELETE_GUILD_CHANNEL,
                "{\"guildId\":\"200001\",\"channelId\":\"200206\",\"alertMsg\":\"Sound map was deleted\"}") > 0);
        JobSteps.runTheNotice();
        assertTrue("the channel's deletion closes its page", waitFor(page::isFinishing));

        View link = row(channels, "Sound map");
        home.findViewById(R.id.tv_home_tab_mine).performClick();
        home.findViewById(R.id.tv_mine_settings).performClick();
        Activity settings = Robolectric.buildActivity(NewSettingActivity.class, JobSteps.next(app, NewSettingActivity.class)).setup().get();
        settings.findViewById(R.id.tv_setting_logout_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue("signed out", waitFor(() -> ZySessionDbHelper.getSession().getSessionUid() == 0L));
        while (shadowOf(app).getNextStartedActivity() != null) { // what opened before the tap
        }
        link.performClick();
        assertTrue("without a session the channel's tap opens the login page", waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** The row of the channel list that shows the text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 10000);
    }

    private static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        return JobSteps.waitFor(condition, millis, false);
    }
}
