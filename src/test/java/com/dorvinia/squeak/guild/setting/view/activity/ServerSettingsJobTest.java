package com.dorvinia.squeak.guild.setting.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.guild.GuildServerSettingPage;
import com.dorvinia.squeak.common.base.view.settingitem.CustomSettingItemView;
import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner's settings of Lantern Sound Club, from its settings page: the server renamed (ServerInfoEditActivity;
 * the home's rail shows the new name), a member group added (MemberGroupManageActivity, MemberGroupEditActivity),
 * the welcome switch (WelcomeEditActivity), a channel renamed (ChannelSettingActivity), and the channel group and
 * authority pages opened; each edit goes to the back end and is shown as it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingsJobTest {

    @Test
    public void theOwnerEditsTheServerAndAChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();
        RecyclerView rail = home.findViewById(R.id.rv_home_guild_rail);
        assertTrue(waitFor(() -> rail.getChildCount() == 1));
        Intent settings = new Intent(app, ServerSettingActivity.class).putExtra(GuildServerSettingPage.SERVER_ID_KEY, "200001");
        Robolectric.buildActivity(ServerSettingActivity.class, settings).setup();

        ServerInfoEditActivity.Companion.start(home, null, null, "Lantern Sound Club", "");
        Activity info = Robolectric.buildActivity(ServerInfoEditActivity.class, next(app, ServerInfoEditActivity.class)).setup().get();
        CustomSettingItemView name = info.findViewById(R.id.cl_server_name_area);
        name.performClick();
        JobSteps.typeIntoTheInputDialog("Lantern Hall");
        assertTrue("the new name is shown", waitFor(() -> "Lantern Hall".equals(name.getSettingContent())));
        assertTrue("the home's rail shows it", waitFor(() -> ((TextView) rail.getChildAt(0)).getText().toString().equals("Lantern Hall")));

        MemberGroupManageActivity.Companion.start(home);
        ActivityController<MemberGroupManageActivity> groupsPage =
                Robolectric.buildActivity(MemberGroupManageActivity.class, next(app, MemberGroupManageActivity.class)).setup();
        Activity groups = groupsPage.get();
        RecyclerView groupList = groups.findViewById(R.id.rv_member_group_list);
        assertTrue("the default group is listed", waitFor(() -> texts(groupList).contains("Everyone")));
        groups.findViewById(R.id.cl_add_member_group).performClick();
        groupsPage.pause(); // under the edit page, as the system does
        Activity group = Robolectric.buildActivity(MemberGroupEditActivity.class, next(app, MemberGroupEditActivity.class)).setup().get();
        ((EditText) group.findViewById(R.id.et_member_group_name)).setText("Moderators");
        new MemberGroupEditActivity.EditTitleListener((MemberGroupEditActivity) group).onRightClick(null);
        assertTrue("the group is made", waitFor(group::isFinishing));
        groupsPage.resume(); // back on top, it reads the groups again
        assertTrue("and listed", waitFor(() -> {
            groupList.scrollToPosition(groupList.getAdapter().getItemCount() - 1); // the list shows a few rows at a time
            return texts(groupList).contains("Moderators");
        }));

        WelcomeEditActivity.Companion.start(home, "200201", false);
        Activity welcome = Robolectric.buildActivity(WelcomeEditActivity.class, next(app, WelcomeEditActivity.class)).setup().get();
        welcome.findViewById(R.id.mDanmuSwitch).performClick();
        assertTrue("the welcome words are on", waitFor(() -> welcome.findViewById(R.id.mDanmuSwitch).isSelected()
                && welcome.findViewById(R.id.switchSpace).getVisibility() == View.VISIBLE));

        Intent channel = new Intent(app, ChannelSettingActivity.class).putExtra("GUILD_ID", "200001").putExtra("CHANNEL_ID", "200202");
        Activity channelSetting = Robolectric.buildActivity(ChannelSettingActivity.class, channel).setup().get();
        CustomSettingItemView channelName = channelSetting.findViewById(R.id.cl_channel_name);
        assertTrue("the channel's name is read", waitFor(() -> "general".equals(channelName.getSettingContent())));
        channelName.performClick();
        JobSteps.typeIntoTheInputDialog("lobby");
        assertTrue("the channel's new name is shown", waitFor(() -> "lobby".equals(channelName.getSettingContent())));

        assertFalse(Robolectric.buildActivity(ChannelGroupEditActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(ChannelAuthoritySelectActivity.class).setup().get().isFinishing());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static java.util.List<String> texts(View view) {
        java.util.List<String> into = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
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
