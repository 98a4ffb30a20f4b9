package com.dorvinia.squeak.im.im.view.activitys;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.BackendPush;
import com.dorvinia.squeak.common.base.router.module.im.SystemChatActivityIntent;
import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The system messages job: after the phone login of 100001, the official account (the back end's user 10000) sends a
 * system message through the legacy IM cloud (RongCloud's stand-in); the Messages tab lists its conversation, a tap
 * on the row opens SystemChatActivity with the message, and a second one sent while it is open is added to it.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageJobTest {

    private static final String TEXT = "Welcome to Squeak! Your server is ready.";

    @Test
    public void aSystemMessageIsListedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 15000, true).get();
        assertTrue("the system message went out", BackendPush.systemMessage(TEXT));
        home.findViewById(R.id.tv_home_tab_message).performClick();

        RecyclerView list = home.findViewById(R.id.rv_conversation_list);
        assertTrue("the Messages tab lists the system conversation", waitFor(() -> row(list) != null));
        assertTrue("with the official account's name", texts(row(list)).contains("Squeak Team"));
        row(list).findViewById(R.id.rl_content).performClick();
        Intent open = JobSteps.next(app, SystemChatActivity.class);
        assertEquals(10000L, open.getLongExtra(SystemChatActivityIntent.KEY_USER_ID, 0));

        Activity chat = Robolectric.buildActivity(SystemChatActivity.class, open).setup().get();
        View screen = chat.getWindow().getDecorView();
        assertTrue("the chat shows the message", waitFor(() -> texts(screen).contains(TEXT)));
        assertTrue("under the account's name", texts(chat.findViewById(R.id.tv_header_title)).contains("Squeak Team"));
        assertTrue("a second one comes in while it is open", BackendPush.systemMessage("Your voice card is ready"));
        assertTrue("and is added", waitFor(() -> texts(screen).contains("Your voice card is ready")));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static View row(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(TEXT)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 15000, true);
    }
}
