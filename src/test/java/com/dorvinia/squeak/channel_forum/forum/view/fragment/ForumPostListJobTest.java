package com.dorvinia.squeak.channel_forum.forum.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.LongLinkServer;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.EntryPointActivity;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.view.PhoneVerifyActivity2;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum channel job: on the home, a tap on the forum channel "show-and-tell" opens its page, which lists the
 * posts the back-end stand-in holds for it (data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ForumPostListJobTest {

    @Test
    public void theForumChannelListsItsPosts() throws Exception {
        System.setProperty("squeak.longlink", "127.0.0.1:" + LongLinkServer.start(0));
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
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(ZYAppNavHomeActivity.class.getName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        View home = Robolectric.buildActivity(ZYAppNavHomeActivity.class, next).setup().get().getWindow().getDecorView();

        RecyclerView channels = home.findViewById(R.id.rv_guild_channel_list);
        assertTrue("the server shows its forum channel", waitFor(() -> texts(channels).contains("show-and-tell")));
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (texts(channels.getChildAt(i)).contains("show-and-tell")) {
                channels.getChildAt(i).performClick();
            }
        }
        assertTrue("the channel's page lists the posts the back end holds", waitFor(() -> {
            RecyclerView posts = home.findViewById(R.id.rvPost);
            List<String> seen = new ArrayList<>();
            for (int i = 0; posts != null && i < posts.getAdapter().getItemCount(); i++) { // the rows, scrolled to one by one
                posts.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                seen.addAll(texts(posts));
            }
            return seen.contains("Channel rules") && seen.contains("Rain on a tin roof") && seen.contains("Harbour at dawn");
        }));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        if (view instanceof TextView) {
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
