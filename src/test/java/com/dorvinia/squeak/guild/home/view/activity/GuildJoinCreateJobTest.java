package com.dorvinia.squeak.guild.home.view.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server jobs: after the phone login, user 100001 creates a server (CreateGuildActivity, the back end's
 * createGuild) and joins "Saturday Football" by its invite code from data.json (GuildInviteCodeInputActivity,
 * parseGuildInviteCode, then the invite dialog's joinGuild); the home's server rail shows both, as the back end
 * lists them again (getUnionGuildList).
 */
@RunWith(RobolectricTestRunner.class)
public class GuildJoinCreateJobTest {

    @Test
    public void theCreatedAndTheJoinedServerAreInTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        ActivityController<ZYAppNavHomeActivity> home = JobSteps.logInToTheHome(false, 10000, false);
        assertTrue("the home lists my server", waitFor(() -> rail(home.get()).contains("Lantern Sound Club")));

        // create a server, as the guild welcome page's create button opens it
        Activity create = Robolectric.buildActivity(CreateGuildActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_create_guild_name)).setText("Night Owls");
        create.findViewById(R.id.tv_create_guild_confirm).performClick();
        assertTrue("the server took it", waitFor(create::isFinishing));
        assertTrue("the home lists the new server", waitFor(() -> rail(home.get()).contains("Night Owls")));

        // join a server by its invite code (the screen of zhiya://guild/GuildInviteCodeInputActivity, Navigator.openGuildInviteCodeInput)
        Activity input = Robolectric.buildActivity(GuildInviteCodeInputActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.invite_code_input_text)).setText("KICKOFF7");
        input.findViewById(R.id.create_btn_layout).performClick();
        FragmentManager fragments = ((GuildInviteCodeInputActivity) input).getSupportFragmentManager();
        assertTrue("the invite shows its server", waitFor(() -> fragments.findFragmentByTag("GuildInviteWelcomeDialog") != null));
        Dialog invite = ((DialogFragment) fragments.findFragmentByTag("GuildInviteWelcomeDialog")).getDialog();
        assertEquals("Saturday Football", ((TextView) invite.findViewById(R.id.tv_invite_guild_name)).getText().toString());
        invite.findViewById(R.id.tv_invite_guild_join).performClick();
        assertTrue("the join closes the input", waitFor(input::isFinishing));
        assertTrue("the home lists the joined server", waitFor(() -> rail(home.get()).equals(
                Arrays.asList("Lantern Sound Club", "Saturday Football", "Night Owls"))));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** The names in the home's server rail. */
    private static List<String> rail(Activity home) {
        ViewGroup rail = home.findViewById(R.id.rv_home_guild_rail);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rail.getChildCount(); i++) {
            names.add(((TextView) rail.getChildAt(i)).getText().toString());
        }
        return names;
    }


    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
