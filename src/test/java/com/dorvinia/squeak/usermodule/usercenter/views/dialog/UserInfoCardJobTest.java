package com.dorvinia.squeak.usermodule.usercenter.views.dialog;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.LongLinkServer;
import com.dorvinia.squeak.common.base.view.dialog.report.ReportBottomDialog;
import com.dorvinia.squeak.testing.JobSteps;
import com.zentezo.im5.netadapter.service.IM5ServiceNative;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.click;
import static com.dorvinia.squeak.testing.JobSteps.find;
import static org.junit.Assert.assertTrue;

/**
 * A user's info card: in the channel "general", a tap on Tobin in the right menu's member list opens ZYUserInfoCardDialog
 * (the user service's showZYUserInfoCardDialog), which shows his name and signature as the back end gives them;
 * its "more" menu (UserCardMoreDialog) offers the owner, his friend, every item: its block, the server's blacklist
 * and a report (a reason picked in ReportBottomDialog) each reach the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCardJobTest {

    @Test
    public void theCardOfAChannelMemberAndItsMoreMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(IM5ServiceNative.class);
        FragmentActivity activity = JobSteps.logInToTheHome(false, 15000, true).get();
        View home = activity.getWindow().getDecorView();
        RecyclerView channels = home.findViewById(R.id.rv_guild_channel_list);
        assertTrue("the channel is listed", waitFor(() -> find(channels, "general") != null));
        click(find(channels, "general"));
        assertTrue("Tobin's message shows", waitFor(() -> find(home.findViewById(R.id.rv_chat_list), "Anyone tried the new field recorder yet?") != null));
        View members = JobSteps.openTheMembers(home, 15000);
        click(find(members, "Tobin"));

        assertTrue("the card opens", waitFor(() -> card(activity) != null && card(activity).getView() != null));
        View view = card(activity).getView();
        assertTrue("with his name and signature from the back end", waitFor(() -> JobSteps.texts(view).contains("Tobin")
                && JobSteps.texts(view).contains("Guitar on Fridays, field recordings on Sundays")));
        view.findViewById(R.id.tv_card_more).performClick();
        assertTrue("the menu offers the items for a friend and the server's owner", waitFor(() -> menu(activity) != null
                && JobSteps.texts(menu(activity)).containsAll(Arrays.asList("Delete friend", "Block", "Add to server blacklist", "Remove from server", "Report user"))));
        assertTrue(tap(activity, UserCardMoreDialog.class, "Block"));
        assertTrue("the back end blocks him", waitFor(() -> menu(activity) == null
                && app.getString(R.string.user_setting_member_black_dialog_success).equals(ShadowToast.getTextOfLatestToast())));
        view.findViewById(R.id.tv_card_more).performClick();
        assertTrue("the menu opens again", waitFor(() -> tap(activity, UserCardMoreDialog.class, "Add to server blacklist")));
        assertTrue("the back end puts him on the server's blacklist", waitFor(() -> menu(activity) == null
                && app.getString(R.string.user_guild_add_blacklist_success).equals(ShadowToast.getTextOfLatestToast())));
        view.findViewById(R.id.tv_card_more).performClick();
        assertTrue("the menu's report opens the reasons", waitFor(() -> tap(activity, UserCardMoreDialog.class, "Report user")));
        String reason = app.getString(R.string.common_report_type_0);
        assertTrue("a reason is picked", waitFor(() -> tap(activity, ReportBottomDialog.class, reason)));
        assertTrue("the back end keeps the report", waitFor(() -> LongLinkServer.reports().contains("100001>100002 " + reason)));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static DialogFragment card(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ZYUserInfoCardDialog.TAG);
    }

    private static View menu(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCardMoreDialog) {
                return f.getView();
            }
        }
        return null;
    }

    /** Clicks the row that shows the text in the open dialog of the class, once it shows. */
    private static boolean tap(FragmentActivity activity, Class<? extends DialogFragment> dialog, String text) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(f) && f.getView() != null && find(f.getView(), text) != null) {
                click(find(f.getView(), text));
                return true;
            }
        }
        return false;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 15000, true);
    }
}
