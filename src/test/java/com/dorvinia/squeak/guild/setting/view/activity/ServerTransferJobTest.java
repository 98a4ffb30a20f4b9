package com.dorvinia.squeak.guild.setting.view.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.LThriftServer;
import com.dorvinia.squeak.boot.CoreService;
import com.dorvinia.squeak.boot.NotifyReceiver;
import com.dorvinia.squeak.common.base.manager.guild.GuildPermissionManager;
import com.dorvinia.squeak.guild.home.view.activity.GuildInviteCodeInputActivity;
import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A server handed over: user 100001 joins Tobin's "Saturday Football" by its invite code, as a plain member; Tobin
 * transfers the server to her (his client's transferGuild call), and the back end's notice (type 3, through
 * NotifyReceiver) names her as the new owner, so that the app reads her permissions in the server again: she may
 * now manage it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTransferJobTest {

    @Test
    public void theNewOwnerGetsTheServersPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(CoreService.class);
        JobSteps.waitFor(() -> false, 1000, true); // the long link connects, for the server's pushes
        JobSteps.logInToTheHome(false, 10000, false);

        Activity input = Robolectric.buildActivity(GuildInviteCodeInputActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.invite_code_input_text)).setText("KICKOFF7");
        input.findViewById(R.id.create_btn_layout).performClick();
        FragmentManager fragments = ((GuildInviteCodeInputActivity) input).getSupportFragmentManager();
        assertTrue(waitFor(() -> fragments.findFragmentByTag("GuildInviteWelcomeDialog") != null));
        Dialog invite = ((DialogFragment) fragments.findFragmentByTag("GuildInviteWelcomeDialog")).getDialog();
        invite.findViewById(R.id.tv_invite_guild_join).performClick();
        assertTrue("she joined", waitFor(input::isFinishing));

        List<String> permissions = new ArrayList<>();
        GuildPermissionManager.INSTANCE.getPermissionsCache("GUILD", "200002", got -> {
            permissions.clear();
            permissions.addAll(got);
            return kotlin.Unit.INSTANCE;
        });
        assertTrue("a member may send messages", waitFor(() -> permissions.contains("SEND_MESSAGES")));
        assertFalse("but not manage the server", permissions.contains("MANAGE_SERVER"));

        assertEquals("Tobin hands the server over", 200, transferAsTobin("200002", "100001"));
        assertTrue("the transfer notice reaches NotifyReceiver, whose service runs it", JobSteps.waitFor(() -> {
            for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
                if (started.getComponent().getClassName().equals(NotifyReceiver.NotifyService.class.getName())) {
                    Robolectric.buildService(NotifyReceiver.NotifyService.class, started).create().startCommand(0, 1);
                }
            }
            GuildPermissionManager.INSTANCE.getPermissionsCache("GUILD", "200002", got -> {
                permissions.clear();
                permissions.addAll(got);
                return kotlin.Unit.INSTANCE;
            });
            return permissions.contains("MANAGE_SERVER");
        }, 15000, true));
    }

    /** Tobin's client: the lthrift call transferGuild, as the app's ZyNetGuildServiceClient sends it. */
    private static int transferAsTobin(String guildId, String targetUserId) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL("http://127.0.0.1:" + LThriftServer.port()
                + "/guild/fm.zhiya.guild.protocol.service.ZyNetGuildService/transferGuild").openConnection();
        call.setRequestMethod("POST");
        call.setRequestProperty("uid", "100002");
        call.setDoOutput(true);
        try (OutputStream out = call.getOutputStream()) {
            out.write(("{\"request\":{\"guildId\":\"" + guildId + "\",\"targetUserId\":\"" + targetUserId + "\"}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return body.contains("\"code\":0") ? call.getResponseCode() : -1;
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
