package com.dorvinia.squeak.guild.home.view.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.guild.GuildServerSettingPage;
import com.dorvinia.squeak.common.base.view.dialog.ZYInputMsgDialog;
import com.dorvinia.squeak.guild.setting.view.activity.ServerSettingActivity;
import com.dorvinia.squeak.share.zhiya.view.GuildLinkShareViewImpl;
import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invite friends to Lantern Sound Club, from its settings: the invite page lists my friend Tobin, whom I invite (the
 * back end's sendGuildInvite), and its share panel (InviteFriendSharePanelBlock) shows the invite link the back end makes; a most use count of 5 (EditInviteSettingAction, InviteCountEditAction)
 * has the back end make another link, which the share sheet hands to the system's share.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsJobTest {

    @Test
    public void theInviteLinkIsShownAndShared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();
        RecyclerView rail = home.findViewById(R.id.rv_home_guild_rail);
        assertTrue(waitFor(() -> rail.getChildCount() == 1));

        Intent settings = new Intent(app, ServerSettingActivity.class).putExtra(GuildServerSettingPage.SERVER_ID_KEY, "200001");
        Robolectric.buildActivity(ServerSettingActivity.class, settings).setup().get().findViewById(R.id.tv_invite_friend).performClick();
        FragmentActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, next(app, InviteFriendActivity.class)).setup().get();
        TextView link = invite.findViewById(R.id.tv_invite_link);
        assertTrue("the back end's invite link is shown", waitFor(() -> link.getText().toString().startsWith("https://squeak.example/invite/")));
        String unlimited = link.getText().toString();
        RecyclerView friends = invite.findViewById(R.id.ry_friend);
        assertTrue("my friend Tobin is listed", waitFor(() -> friends.getChildCount() == 1 && ((TextView) friends.getChildAt(0)
                .findViewById(R.id.user_name_tv)).getText().toString().equals("Tobin")));
        TextView inviteTobin = friends.getChildAt(0).findViewById(R.id.invite_btn);
        String notInvited = inviteTobin.getText().toString();
        inviteTobin.performClick();
        assertTrue("the back end took the invitation", waitFor(() -> !((TextView) friends.getChildAt(0).findViewById(R.id.invite_btn))
                .getText().toString().equals(notInvited)));

        TextView mostUseTimes = invite.findViewById(R.id.tv_link_most_use_times);
        mostUseTimes.performClick();
        assertTrue("the use counts are offered", waitFor(() -> rows(invite) != null && rows(invite).getChildCount() == 3));
        rows(invite).getChildAt(1).performClick(); // a count of one's own
        Dialog[] input = new Dialog[1];
        assertTrue("the count is asked for", JobSteps.waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                input[0] = shown instanceof ZYInputMsgDialog && shown.isShowing() ? shown : input[0];
            }
            return input[0] != null;
        }, 10000, true));
        ViewGroup root = (ViewGroup) ((ViewGroup) input[0].findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText("5");
        ((ViewGroup) root.getChildAt(2)).getChildAt(1).performClick();
        assertEquals("Link most use times: 5", mostUseTimes.getText().toString());
        assertTrue("a new link is made for 5 uses", waitFor(() -> link.getText().toString().startsWith("https://squeak.example/invite/")
                && !link.getText().toString().equals(unlimited)));
        String fiveUses = link.getText().toString();
        assertNotEquals(unlimited, fiveUses);

        shadowOf(app).clearNextStartedActivities();
        invite.findViewById(R.id.tv_invite_share).performClick();
        assertTrue("the share sheet shows", waitFor(() -> sheet(invite) != null && sheet(invite).getDialog() != null));
        sheet(invite).getDialog().findViewById(R.id.lyShareMore).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue("the system share carries the link", send.getStringExtra(Intent.EXTRA_TEXT).contains(fiveUses));
    }

    /** The rows of the bottom list dialog that shows over the page, or null. */
    private static RecyclerView rows(FragmentActivity page) {
        Fragment list = page.getSupportFragmentManager().findFragmentByTag("ZYBottomListDialog");
        return list != null && list.getView() instanceof RecyclerView ? (RecyclerView) list.getView() : null;
    }

    private static DialogFragment sheet(FragmentActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GuildLinkShareViewImpl) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
