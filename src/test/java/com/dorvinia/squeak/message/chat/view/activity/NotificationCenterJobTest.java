package com.dorvinia.squeak.message.chat.view.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.message.MessageNotifyPage;
import com.dorvinia.squeak.im.notification.view.NotificationFragment;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.EntryPointActivity;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message notification center: with the home open after the login, a pushed notice whose action is
 * message/notifyDetail (read by the entry screen, as LaunchLinksJobTest's) opens MessageNotifyActivity through
 * RouterManager and MessageNotifyPage, which shows NotificationFragment's sheet. Its list asks NotificationViewModel
 * for notifications, whose requestNotifications is empty in the first commit: nothing is fetched, the list stays
 * empty. The sheet's close button closes it and the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterJobTest {

    @Test
    public void aPushedNoticeOpensTheNotificationCenter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        JobSteps.logInToTheHome(false, 15000, false);

        String action = "{\"scheme\":\"message/notifyDetail\",\"extraData\":{\"targetId\":\"100002\"}}";
        String appData = "{\"type\":\"notice\",\"extra\":" + JSONObject.quote("{\"businessType\":20,\"iconAction\":" + action + "}") + "}";
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.dorvinia.squeak/conversation?isFromPush=true"))
                .putExtra("options", "{\"appData\":" + JSONObject.quote(appData) + "}")
                .setClass(app, EntryPointActivity.class);
        Robolectric.buildActivity(EntryPointActivity.class, push).setup();
        Intent[] open = new Intent[1];
        assertTrue("the notice's action opens the notification center", JobSteps.waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(MessageNotifyActivity.class.getName())) {
                    open[0] = next;
                } else if (next.getComponent().getClassName().equals(ZYAppNavHomeActivity.class.getName())) {
                    Robolectric.buildActivity(ZYAppNavHomeActivity.class, next).setup(); // the home reads the notice's action
                }
            }
            return open[0] != null;
        }, 15000, false));
        assertEquals("100002", open[0].getStringExtra(MessageNotifyPage.TARGET_ID_KEY));

        FragmentActivity center = Robolectric.buildActivity(MessageNotifyActivity.class, open[0]).setup().get();
        NotificationFragment[] sheet = new NotificationFragment[1];
        assertTrue("it shows the notification sheet", JobSteps.waitFor(() -> {
            sheet[0] = (NotificationFragment) center.getSupportFragmentManager().findFragmentByTag(NotificationFragment.TAG);
            return sheet[0] != null && sheet[0].getView() != null;
        }, 15000, false));
        RecyclerView list = sheet[0].requireView().findViewById(R.id.notification_list);
        JobSteps.waitFor(() -> false, 2000, true);
        assertEquals("nothing is fetched", 0, list.getAdapter().getItemCount());

        sheet[0].requireView().findViewById(R.id.btn_close).performClick();
        assertTrue("the close button closes the sheet and the screen", JobSteps.waitFor(center::isFinishing, 15000, false));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
