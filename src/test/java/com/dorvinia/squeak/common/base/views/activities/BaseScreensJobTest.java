package com.dorvinia.squeak.common.base.views.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.js.WebViewActivity;
import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The base screens' jobs after the phone login: the home shows its network-state bar when the connection drops and
 * hides it when it comes back; the debug settings show the logged-in user and open a web page by the url typed.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensJobTest {

    @Test
    public void theNetworkBarFollowsTheConnectionAndTheDebugSettingsOpenAPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();

        View bar = home.findViewById(R.id.top_tips_bar_view);
        assertEquals(View.GONE, bar.getVisibility());
        connection(app, false);
        assertTrue("the bar shows when the connection drops", JobSteps.waitFor(() -> bar.getVisibility() == View.VISIBLE, 5000, true));
        assertEquals(app.getString(R.string.network_cant_work), ((TextView) ((ViewGroup) bar).getChildAt(0)).getText().toString());
        connection(app, true);
        assertTrue("and hides when it is back", JobSteps.waitFor(() -> bar.getVisibility() == View.GONE, 5000, true));

        while (shadowOf(app).getNextStartedActivity() != null); // the activities the login started
        Activity debug = Robolectric.buildActivity(DebugSettingActivity.class, DebugSettingActivity.intentFor(home)).setup().get();
        assertTrue(((TextView) debug.findViewById(R.id.debug_app_info)).getText().toString().contains("USER_ID:  100001"));
        debug.findViewById(R.id.debug_webview_item).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String page = "http://127.0.0.1:8080/debug.html";
        ((EditText) shadowOf(dialog).getView()).setText(page);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(JobSteps.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000, false));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("url"));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** The system's connectivity changes and it tells the apps that listen. */
    private static void connection(Application app, boolean connected) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo.DetailedState state = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, connected));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

}
