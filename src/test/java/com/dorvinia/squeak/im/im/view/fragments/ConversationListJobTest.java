package com.dorvinia.squeak.im.im.view.fragments;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.Im5Backend;
import com.dorvinia.squeak.common.base.router.module.im.PrivateChatActivityIntent;
import com.dorvinia.squeak.im.base.database.dao.conversation.ConversationDao;
import com.dorvinia.squeak.im.im.view.activitys.PrivateChatActivity;
import com.dorvinia.squeak.testing.JobSteps;
import com.zentezo.im5.netadapter.service.IM5ServiceNative;
import com.zentezo.im5.sdk.IM5Client;
import com.zentezo.im5.sdk.base.IM5Observer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conversation list job: after the phone login of 100001, a friend (100002) sends a private message through the
 * back end's IM5 service; the home's Messages tab lists the conversation with its unread count, and a tap on the row
 * opens the private chat and clears the count. The system's part: IM5ServiceNative's binder is handed to the bind.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListJobTest {

    private static final String TEXT = "Soundcheck moved to seven";

    @Test
    public void theMessagesTabListsTheConversationWithItsUnreadCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(IM5ServiceNative.class);
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();
        assertTrue("the friend's message went out", Im5Backend.sendPrivateMessage(100002, 100001, TEXT) > 0);
        home.findViewById(R.id.tv_home_tab_message).performClick();

        RecyclerView list = home.findViewById(R.id.rv_conversation_list);
        assertTrue("the Messages tab lists the conversation", waitFor(() -> texts(list).contains(TEXT)));
        View row = list.getChildAt(1); // under the list's header
        TextView unread = row.findViewById(R.id.v_red_dot);
        assertTrue("with the friend's name", texts(row).contains("Tobin"));
        assertTrue("and its unread count", unread.isShown());
        assertEquals("the synced message and the friend's new one, each counted once", "2", unread.getText().toString());
        int[] stored = im5Unread();
        assertTrue("IM5 stores the same count", waitFor(() -> stored[0] == 2));

        row.findViewById(R.id.rl_content).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("the row opens the private chat", PrivateChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(100002L, chat.getLongExtra(PrivateChatActivityIntent.KEY_USER_ID, 0));
        assertTrue("the unread count is cleared", waitFor(() -> !list.getChildAt(1).findViewById(R.id.v_red_dot).isShown()));
        Robolectric.buildActivity(PrivateChatActivity.class, chat).setup();
        int[] im5Unread = im5Unread();
        assertTrue("and IM5's count and the stored row's as the chat opens", waitFor(() -> im5Unread[0] == 0
                && ConversationDao.getInstance().getConversation(100002).unreadCount == 0));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static int[] im5Unread() {
        int[] count = {-1};
        IM5Client.getInstance().getUnreadCount(new String[]{"100002"}, new IM5Observer<Integer>() {
            public void onEvent(Integer unread) { count[0] = unread; }
            public void onError(int errType, int errCode, String errMsg) { }
        });
        return count;
    }


    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
