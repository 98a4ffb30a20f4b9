package com.dorvinia.squeak.views;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.EntryPointActivity;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launch with a stored session: after the login the user leaves the home (back twice: the entry screen is
 * brought back with can_finish and closes); started again from the launcher, the entry screen's dispatcher opens
 * the home with its tabs and the joined server at once, without the login.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchWithSessionJobTest {

    @Test
    public void theAppStartedAgainOpensTheHomeWithoutTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        ZYAppNavHomeActivity home = JobSteps.logInToTheHome(false, 10000, false).get();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens started on the way (the login), which the home covers
        }
        home.onBackPressed(); // the first press asks for a second
        home.onBackPressed();
        assertTrue("the second back press leaves the home", home.isFinishing());
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra(EntryPointActivity.CAN_FINISH, false));
        Activity entry = Robolectric.buildActivity(EntryPointActivity.class, exit).setup().get();
        assertTrue("the entry screen closes", entry.isFinishing());
        assertEquals("and opens nothing", null, shadowOf(app).getNextStartedActivity());

        // the launcher starts the app again
        Robolectric.buildActivity(EntryPointActivity.class, EntryPointActivity.getLauchIntent(app)).setup();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("the home, not the login", ZYAppNavHomeActivity.class.getName(), next.getComponent().getClassName());
        Activity again = Robolectric.buildActivity(ZYAppNavHomeActivity.class, next).setup().get();
        ArrayList<View> server = new ArrayList<>();
        assertTrue("with its tabs and the joined server", waitFor(() -> {
            again.getWindow().getDecorView().findViewsWithText(server, "Lantern Sound Club", View.FIND_VIEWS_WITH_TEXT);
            return !server.isEmpty() && again.findViewById(com.dorvinia.squeak.R.id.tv_home_tab_mine).isShown();
        }));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
