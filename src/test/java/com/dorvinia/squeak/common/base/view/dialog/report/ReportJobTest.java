package com.dorvinia.squeak.common.base.view.dialog.report;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.LongLinkServer;
import com.dorvinia.squeak.common.base.message.PrivateChatPage;
import com.dorvinia.squeak.message.chat.view.activity.PrivateChatActivity;
import com.dorvinia.squeak.testing.JobSteps;
import com.zentezo.im5.netadapter.service.IM5ServiceNative;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The report job: in the private chat with a friend, the menu's "report" opens the report dialog
 * (ReportBottomDialog); the reason picked there goes to the back end, which keeps the report, and the chat says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {

    @Test
    public void aReportPickedInThePrivateChatReachesTheBackEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(IM5ServiceNative.class);
        Activity phone = JobSteps.logIn(true);
        assertTrue("the login opens the home", waitFor(phone::isFinishing));
        Intent open = new Intent(app, PrivateChatActivity.class)
                .putExtra(PrivateChatPage.TARGET_ID_KEY, "100002").putExtra(PrivateChatPage.TARGET_NAME_KEY, "Tobin");
        FragmentActivity chat = (FragmentActivity) Robolectric.buildActivity(PrivateChatActivity.class, open).setup().get();

        chat.findViewById(R.id.if_right).performClick();
        assertTrue("the menu opens", waitFor(() -> tap(chat, app.getString(R.string.common_report_user))));
        String reason = app.getString(R.string.common_report_type_0);
        assertTrue("the report dialog opens", waitFor(() -> tap(chat, reason)));
        assertTrue("the back end keeps the report", waitFor(() -> LongLinkServer.reports().contains("100001>100002 " + reason)));
        assertTrue("the chat says it was sent", waitFor(() -> app.getString(R.string.common_report_successful).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, LongLinkServer.reports().size());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** Clicks the view showing the text in a dialog the activity shows (the clickable view it is in). */
    private static boolean tap(FragmentActivity activity, String text) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View shown = find(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
                for (View v = shown; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v.hasOnClickListeners()) {
                        return v.performClick();
                    }
                }
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, true);
    }
}
