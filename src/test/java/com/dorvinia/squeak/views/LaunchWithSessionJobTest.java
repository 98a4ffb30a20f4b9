package com.dorvinia.squeak.views;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.util.List;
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
        Activity phone = JobSteps.logIn(false);
        assertTrue("the login opens the home", waitFor(phone::isFinishing));
        ZYAppNavHomeActivity home = JobSteps.openTheHome().get();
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
        assertTrue("with its tabs and the joined server", waitFor(() -> {
            List<String> texts = texts(again.getWindow().getDecorView(), new ArrayList<>());
            return texts.contains("Lantern Sound Club") && again.findViewById(com.dorvinia.squeak.R.id.tv_home_tab_mine).isShown();
        }));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
