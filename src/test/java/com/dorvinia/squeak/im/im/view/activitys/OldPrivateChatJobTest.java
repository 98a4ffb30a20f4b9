package com.dorvinia.squeak.im.im.view.activitys;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.bean.im.SystemTipsMessage;
import com.dorvinia.squeak.common.base.router.module.im.PrivateChatActivityIntent;
import com.dorvinia.squeak.im.im.bean.ChatMessage;
import com.dorvinia.squeak.im.im.view.widgets.ChatMessageListView;
import com.dorvinia.squeak.testing.JobSteps;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older private chat job (im's PrivateChatActivity, zhiya://im/PrivateChatActivity): after the phone login of
 * 100001, the chat with 100002 is opened through its route; a text typed and sent goes out through RongYun
 * (RYMessageUtil), and the list holds it as the user's own message. The RongCloud IM is a stand-in that reaches no
 * cloud: the message stays failed (to be resent) and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPrivateChatJobTest {

    @Test
    public void aTextSentIsListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        JobSteps.logInToTheHome(true, 10000, true);
        new PrivateChatActivityIntent(app, 100002, "Tobin").startActivity();
        Activity chat = Robolectric.buildActivity(PrivateChatActivity.class, JobSteps.next(app, PrivateChatActivity.class)).setup().get();
        assertTrue("the chat stays open", !chat.isFinishing());

        ((EditText) chat.findViewById(R.id.etContent)).setText("Still on for the rehearsal?");
        chat.findViewById(R.id.iftSendMsg).performClick();
        ChatMessageListView list = find(chat.getWindow().getDecorView());
        assertTrue("the list holds the text", JobSteps.waitFor(() -> list.mListAdapter.getData().size() == 1, 5000, true));
        Message sent = ((ChatMessage) list.mListAdapter.getData().get(0)).getMsg();
        assertEquals("Still on for the rehearsal?", ((TextMessage) sent.getContent()).getContent());
        assertEquals("as the user's own", "100001", sent.getSenderUserId());
        assertEquals("failed, as no cloud answers", Message.SentStatus.FAILED, sent.getSentStatus());
        assertEquals("Net error", ShadowToast.getTextOfLatestToast());
        assertEquals("the editor is cleared", "", ((EditText) chat.findViewById(R.id.etContent)).getText().toString());

        // A received system tip shows its text (Mend ChatReceiveSystemTipItemModel).
        list.mListAdapter.addData(new ChatMessage(Message.obtain("100002", Conversation.ConversationType.PRIVATE,
                new SystemTipsMessage("Tobin is now your friend")), ChatMessage.DIRECTION_RECEIVER, false));
        assertTrue("the tip is shown", JobSteps.waitFor(() -> JobSteps.texts(list).contains("Tobin is now your friend"), 3000, true));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static ChatMessageListView find(View view) {
        if (view instanceof ChatMessageListView) return (ChatMessageListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ChatMessageListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
