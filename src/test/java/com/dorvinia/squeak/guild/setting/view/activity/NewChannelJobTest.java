package com.dorvinia.squeak.guild.setting.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.guild.GuildServerSettingPage;
import com.dorvinia.squeak.guild.home.view.activity.CreateChannelActivity;
import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertTrue;

/**
 * A new channel of Lantern Sound Club, from its channel management page: the new-channel popup
 * (ChannelManagePopBlock, ChannelNewListPopupView) opens the create page of a text channel (CreateChannelActivity),
 * whose name is typed; the back end keeps the channel and the home's channel list shows it. The popup's group item
 * makes a channel group, which the management page lists.
 */
@RunWith(RobolectricTestRunner.class)
public class NewChannelJobTest {

    @Test
    public void aChannelMadeFromThePopupIsListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();
        assertTrue("the home shows the server's channels", waitFor(() -> JobSteps.texts(home.getWindow().getDecorView()).contains("general")));

        Intent settings = new Intent(app, ServerSettingActivity.class).putExtra(GuildServerSettingPage.SERVER_ID_KEY, "200001");
        Robolectric.buildActivity(ServerSettingActivity.class, settings).setup().get().findViewById(R.id.tv_channel_manage).performClick();
        Activity manage = Robolectric.buildActivity(ChannelManageActivity.class, next(app, ChannelManageActivity.class)).setup().get();
        assertTrue(waitFor(() -> JobSteps.texts(manage.findViewById(R.id.ry_channel)).contains("general")));

        manage.findViewById(R.id.tv_channel_new).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_channel_new_text).performClick();
        Activity create = Robolectric.buildActivity(CreateChannelActivity.class, next(app, CreateChannelActivity.class)).setup().get();
        create.findViewById(R.id.cl_channel_name).performClick();
        JobSteps.typeIntoTheInputDialog("studio");
        TextView confirm = textView(create.findViewById(R.id.tb_head), "Create");
        assertTrue("a name lets the channel be made", waitFor(confirm::isEnabled));
        confirm.performClick();
        assertTrue("the back end took it", waitFor(create::isFinishing));
        assertTrue("the home's channel list shows it", waitFor(() -> JobSteps.texts(home.getWindow().getDecorView()).contains("studio")));

        manage.findViewById(R.id.tv_channel_new).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_channel_new_group).performClick();
        JobSteps.typeIntoTheInputDialog("Archive");
        RecyclerView channels = manage.findViewById(R.id.ry_channel);
        assertTrue("the management page lists the new group", waitFor(() -> {
            channels.scrollToPosition(channels.getAdapter().getItemCount() - 1); // the list shows a few rows at a time
            return JobSteps.texts(channels).contains("Archive");
        }));
    }

    /** The text view of the title bar that shows the text. */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
