package com.dorvinia.squeak.guild.setting.view.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.boot.CoreService;
import com.dorvinia.squeak.common.base.guild.GuildServerSettingPage;
import com.dorvinia.squeak.guild.home.view.activity.GuildBlackListActivity;
import com.dorvinia.squeak.guild.home.view.activity.GuildInviteCodeInputActivity;
import com.dorvinia.squeak.guild.home.view.activity.GuildNotificationSettingActivity;
import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The server owner's jobs on Lantern Sound Club, after the phone login: a wrong invite code is refused; the
 * server's blacklist (from its settings) lists Quill, whom the owner takes off it; its member list holds Mira and Tobin (Mira's row shown); the message notice setting is
 * changed and read back from the back end; and the server is deleted (its name typed to confirm), after which the
 * back end's delete notice (type 2, through NotifyReceiver) has the home load its servers again: none is left.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAdminJobTest {

    @Test
    public void theOwnerManagesAndDeletesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(CoreService.class);
        JobSteps.waitFor(() -> false, 1000, true); // the long link connects, for the server's pushes
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();
        RecyclerView rail = home.findViewById(R.id.rv_home_guild_rail);
        assertTrue(waitFor(() -> rail.getChildCount() == 1));

        Activity input = Robolectric.buildActivity(GuildInviteCodeInputActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.invite_code_input_text)).setText("NOSUCH1");
        input.findViewById(R.id.create_btn_layout).performClick();
        assertTrue("the wrong code is refused", waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("NOSUCH1")));
        assertFalse(input.isFinishing());

        Intent settingIntent = new Intent(app, ServerSettingActivity.class).putExtra(GuildServerSettingPage.SERVER_ID_KEY, "200001");
        Activity setting = Robolectric.buildActivity(ServerSettingActivity.class, settingIntent).setup().get();
        setting.findViewById(R.id.tv_black_list).performClick();
        Activity black = Robolectric.buildActivity(GuildBlackListActivity.class, next(app, GuildBlackListActivity.class)).setup().get();
        RecyclerView blacklist = black.findViewById(R.id.ry_black);
        assertTrue("the blacklist lists Quill", waitFor(() -> blacklist.getChildCount() == 1
                && ((TextView) blacklist.getChildAt(0).findViewById(R.id.tv_black_member_name)).getText().toString().equals("Quill")));
        blacklist.getChildAt(0).findViewById(R.id.tv_black_member_revoke).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue("Quill is off the blacklist", waitFor(() -> blacklist.getChildCount() == 0));
        setting.findViewById(R.id.tv_member_manage).performClick();
        Activity members = Robolectric.buildActivity(MemberSettingActivity.class, next(app, MemberSettingActivity.class)).setup().get();
        RecyclerView memberList = members.findViewById(R.id.rvMemberList);
        assertTrue("the member list holds Mira and Tobin", waitFor(() -> memberList.getAdapter().getItemCount() == 2 && memberList.getChildCount() > 0
                && ((TextView) memberList.getChildAt(0).findViewById(R.id.tv_member_select_name)).getText().toString().equals("Mira")));

        Intent notices = new Intent(app, GuildNotificationSettingActivity.class).putExtra("GUILD_ID", "200001");
        Activity notice = Robolectric.buildActivity(GuildNotificationSettingActivity.class, notices).setup().get();
        assertTrue(waitFor(() -> notice.findViewById(R.id.ttf_guild_notification_setting_item_all).getVisibility() == View.VISIBLE));
        notice.findViewById(R.id.cly_guild_notification_setting_item_at).performClick();
        assertTrue("the setting is saved", waitFor(notice::isFinishing));
        Activity again = Robolectric.buildActivity(GuildNotificationSettingActivity.class, notices).setup().get();
        assertTrue("the saved setting is read back", waitFor(() ->
                again.findViewById(R.id.ttf_guild_notification_setting_item_at).getVisibility() == View.VISIBLE));

        setting.findViewById(R.id.tv_server_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.et_server_delete_confirm_content)).setText("Lantern Sound Club");
        confirm.findViewById(R.id.server_delete_confirm_confirm).performClick();
        assertTrue("the settings close once the server is deleted", waitFor(setting::isFinishing));
        JobSteps.runTheNotice(); // the delete notice
        assertTrue("the home has no server left to show", waitFor(() -> rail.getVisibility() == View.GONE));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }


    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
