package com.dorvinia.squeak.message.chat.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.Im5Backend;
import com.dorvinia.squeak.common.base.message.PrivateChatPage;
import com.dorvinia.squeak.common.base.view.input.InputBoxView;
import com.dorvinia.squeak.testing.JobSteps;
import com.zentezo.im5.netadapter.service.IM5ServiceNative;
import com.zentezo.im5.sdk.IM5Client;
import com.zentezo.im5.sdk.auth.AuthStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * The private message job: after the phone login of 100001, a friend (100002) sends a private message through the back
 * end's IM5 service; it shows in the private chat screen, where the answer typed and sent reaches the back end and shows.
 * The system's part: IM5ServiceNative's binder is handed to the bind (its native libraries load through ReLinker,
 * which robolectric.properties instruments, so that System.loadLibrary is Robolectric's no-op).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageJobTest {

    @Test
    public void aPrivateMessageIsReceivedAndAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(IM5ServiceNative.class);
        Activity phone = JobSteps.logIn(true);
        assertTrue("the app logs in to IM5", waitFor(() -> IM5Client.getInstance().getCurrentAuthStatus() == AuthStatus.LOGINED));

        assertTrue("the friend's message went out", Im5Backend.sendPrivateMessage(100002, 100001, "Are you at the gig tonight?") > 0);
        Intent open = new Intent(app, PrivateChatActivity.class)
                .putExtra(PrivateChatPage.TARGET_ID_KEY, "100002").putExtra(PrivateChatPage.TARGET_NAME_KEY, "Tobin");
        Activity chat = Robolectric.buildActivity(PrivateChatActivity.class, open).setup().get();
        assertTrue("the chat shows it", waitFor(() -> shows(chat.getWindow().getDecorView(), "Are you at the gig tonight?")));

        InputBoxView box = chat.findViewById(R.id.ibv_chat);
        assertTrue("the input bar opens once the chat is loaded", waitFor(box::isEnabled));
        box.getEditText().setText("Yes, see you there!");
        box.getChildAt(1).performClick(); // the send button
        assertTrue("the back end keeps the answer", waitFor(() -> Im5Backend.chatContents(100001, 100002).stream().anyMatch(
                content -> content.contains("Yes, see you there!"))));
        assertTrue("the chat shows the answer", waitFor(() -> shows(chat.getWindow().getDecorView(), "Yes, see you there!")));
        Activity turned = Robolectric.buildActivity(PrivateChatActivity.class, open).setup().recreate().get();
        assertTrue("the chat, turned, shows it again", waitFor(() -> shows(turned.getWindow().getDecorView(), "Yes, see you there!")));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** Whether a text view under the view shows the text (a chat bubble pads it). */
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
        return JobSteps.waitFor(condition, 10000, true);
    }
}
