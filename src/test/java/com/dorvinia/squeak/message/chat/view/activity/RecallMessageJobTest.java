package com.dorvinia.squeak.message.chat.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static com.dorvinia.squeak.testing.JobSteps.find;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recall job: in the private chat with 100002, a message sent by 100001 is long-pressed; the menu's rollback,
 * confirmed in its dialog, recalls it through IM5: the back end keeps it as recalled (type 100) and the chat drops it.
 * Then the friend's message, which the open chat shows, is recalled by the friend: the chat drops it too.
 */
@RunWith(RobolectricTestRunner.class)
public class RecallMessageJobTest {

    private static final String TEXT = "Sorry, wrong chat";
    private static final String PEER_TEXT = "Ignore that, wrong person";

    @Test
    public void aSentMessageIsRecalledFromItsMenu() throws Exception {
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(IM5ServiceNative.class);
        JobSteps.logIn(true);
        assertTrue("the app logs in to IM5", waitFor(() -> IM5Client.getInstance().getCurrentAuthStatus() == AuthStatus.LOGINED));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PrivateChatActivity.class)
                .putExtra(PrivateChatPage.TARGET_ID_KEY, "100002").putExtra(PrivateChatPage.TARGET_NAME_KEY, "Tobin");
        Activity chat = Robolectric.buildActivity(PrivateChatActivity.class, open).setup().get();
        InputBoxView box = chat.findViewById(R.id.ibv_chat);
        assertTrue("the input bar opens once the chat is loaded", waitFor(box::isEnabled));
        box.getEditText().setText(TEXT);
        box.getChildAt(1).performClick(); // the send button
        assertTrue("the back end keeps it", waitFor(() -> Im5Backend.chatContents(100001, 100002).stream().anyMatch(c -> c.contains(TEXT))));

        assertTrue("a long press on the sent message opens its menu", waitFor(() -> {
            TextView shown = find(chat.getWindow().getDecorView(), TEXT);
            return shown != null && shown.performLongClick() && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        }));
        tapWhenShown(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), // the menu
                chat.getString(com.dorvinia.squeak.message.R.string.message_chat_menu_item_rollback));
        tapWhenShown(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView(), // the rollback's dialog
                chat.getString(com.dorvinia.squeak.message.R.string.dialog_Sure));
        assertTrue("the back end keeps the message as recalled", waitFor(() -> Im5Backend.chatContents(100001, 100002).stream()
                .noneMatch(c -> c.contains(TEXT)) && Im5Backend.chatTypes(100001, 100002).contains(100)));
        assertTrue("the chat drops it", waitFor(() -> find(chat.getWindow().getDecorView(), TEXT) == null));

        long peers = Im5Backend.sendPrivateMessage(100002, 100001, PEER_TEXT);
        assertTrue("the friend's message shows", waitFor(() -> find(chat.getWindow().getDecorView(), PEER_TEXT) != null));
        assertTrue("the friend recalls it", Im5Backend.recallPrivateMessage(100002, peers));
        assertTrue("the chat drops it too", waitFor(() -> find(chat.getWindow().getDecorView(), PEER_TEXT) == null));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** Clicks the nearest clickable view around the text (a menu cell, a dialog row) once it is laid out. */
    private static void tapWhenShown(Supplier<View> root, String text) throws InterruptedException {
        assertTrue(text + " is shown", waitFor(() -> find(root.get(), text) != null));
        View view = find(root.get(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertTrue("a clickable view shows " + text, view != null && view.performClick());
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, true);
    }
}
