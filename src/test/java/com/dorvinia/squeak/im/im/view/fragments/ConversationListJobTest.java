package com.dorvinia.squeak.im.im.view.fragments;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.Im5Backend;
import com.dorvinia.squeak.backend.LongLinkServer;
import com.dorvinia.squeak.common.base.router.module.im.PrivateChatActivityIntent;
import com.dorvinia.squeak.im.im.view.activitys.PrivateChatActivity;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.EntryPointActivity;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.view.PhoneVerifyActivity2;
import com.zentezo.im5.netadapter.service.IM5ServiceNative;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
        System.setProperty("squeak.longlink", "127.0.0.1:" + LongLinkServer.start(0));
        Intent bind = new Intent(app, IM5ServiceNative.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(IM5ServiceNative.class, bind).create().get().onBind(bind));
        Robolectric.buildActivity(EntryPointActivity.class).setup();
        for (int i = 0; i < 2; i++) { // the privacy agreement, then the device-id agreement
            Dialog agreement = ShadowDialog.getLatestDialog();
            agreement.findViewById(R.id.dialog_ok).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != agreement);
        }
        Activity phone = Robolectric.buildActivity(PhoneVerifyActivity2.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone_num)).setText("13800000001");
        phone.findViewById(R.id.tv_get_sms_code).performClick();
        waitFor(() -> !phone.findViewById(R.id.tv_get_sms_code).isEnabled());
        ((EditText) phone.findViewById(R.id.et_sms_code)).setText("1234");
        phone.findViewById(R.id.tv_phone_next_step).performClick();
        assertTrue("the login opens the home", waitFor(phone::isFinishing));
        Intent next = shadowOf(app).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(ZYAppNavHomeActivity.class.getName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        Activity home = Robolectric.buildActivity(ZYAppNavHomeActivity.class, next).setup().get();
        assertTrue("the friend's message went out", Im5Backend.sendPrivateMessage(100002, 100001, TEXT) > 0);
        home.findViewById(R.id.tv_home_tab_message).performClick();

        RecyclerView list = home.findViewById(R.id.rv_conversation_list);
        assertTrue("the Messages tab lists the conversation", waitFor(() -> texts(list).contains(TEXT)));
        View row = list.getChildAt(1); // under the list's header
        TextView unread = row.findViewById(R.id.v_red_dot);
        assertTrue("with the friend's name", texts(row).contains("Tobin"));
        assertTrue("and its unread count", unread.isShown() && Integer.parseInt(unread.getText().toString()) > 0);

        row.findViewById(R.id.rl_content).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("the row opens the private chat", PrivateChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(100002L, chat.getLongExtra(PrivateChatActivityIntent.KEY_USER_ID, 0));
        assertTrue("the unread count is cleared", waitFor(() -> !list.getChildAt(1).findViewById(R.id.v_red_dot).isShown()));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) { // the row hides its empty views
            into.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            into.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return into;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
