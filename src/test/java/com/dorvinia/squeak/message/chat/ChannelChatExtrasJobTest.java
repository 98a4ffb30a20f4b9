package com.dorvinia.squeak.message.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.Im5Backend;
import com.dorvinia.squeak.common.base.manager.guild.GuildPermissionManager;
import com.dorvinia.squeak.common.base.manager.guild.register.GuildPermissionChangeListener;
import com.dorvinia.squeak.common.base.manager.guild.register.GuildPermissionRegisterManager;
import com.dorvinia.squeak.message.chat.view.fragment.ChatMemberListFragment;
import com.dorvinia.squeak.testing.JobSteps;
import com.zentezo.im5.netadapter.service.IM5ServiceNative;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.click;
import static com.dorvinia.squeak.testing.JobSteps.find;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The text channel's extras: in "general", a long press on a member's message opens the chat menu; its reply sends
 * an answer that quotes the message and mentions its sender (the "@name" put in the input) through IM5's chat room;
 * the menu's emoji reacts to the message: IM5 edits its content on the back end and the message shows the reaction.
 * The right menu lists the channel's members from the back end (ChatMemberListFragment); opened again in another
 * channel, the list listens to that channel's permissions and no longer to the first one's.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelChatExtrasJobTest {

    private static final String ASKED = "Anyone tried the new field recorder yet?";
    private static final String REPLY = "Yes, mine came last week";

    @Test
    public void aReplyAMentionAndAReactionFromTheChatMenu() throws Exception {
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(IM5ServiceNative.class);
        View home = JobSteps.logInToTheHome(false, 10000, true).get().getWindow().getDecorView();
        RecyclerView channels = home.findViewById(R.id.rv_guild_channel_list);
        assertTrue("the channel is listed", waitFor(() -> find(channels, "general") != null));
        click(find(channels, "general"));
        assertTrue("a long press on the message opens its menu", waitFor(() -> {
            TextView shown = find(home.findViewById(R.id.rv_chat_list), ASKED);
            return shown != null && shown.performLongClick() && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        }));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue("the menu offers a reply", waitFor(() -> find(menu, "Chat menu item replay") != null));
        click(find(menu, "Chat menu item replay"));
        ViewGroup input = home.findViewById(R.id.ibv_chat);
        EditText text = (EditText) input.getChildAt(0);
        assertTrue("the reply mentions the message's sender", waitFor(() -> text.getText().toString().equals("@Tobin ")));
        text.append(REPLY);
        input.getChildAt(1).performClick(); // send
        assertTrue("the back end keeps the reply, quoting the message and mentioning its sender", waitFor(() -> Im5Backend
                .roomContents("200202").stream().anyMatch(c -> c.contains(REPLY) && c.contains("replyMessage") && c.contains("atTargetId"))));
        assertTrue("the reply shows", waitFor(() -> find(home.findViewById(R.id.rv_chat_list), "@Tobin " + REPLY) != null));

        // the asked message's own row scrolled back into sight above the reply (which quotes it), as a user would
        RecyclerView chat = home.findViewById(R.id.rv_chat_list);
        for (int p = chat.getAdapter().getItemCount() - 1; p >= 0 && (find(chat, ASKED) == null || find(chat, ASKED).getId() != R.id.tv_chat_text); p--) {
            chat.scrollToPosition(p);
            JobSteps.waitFor(() -> false, 200, false);
        }
        assertTrue("a second long press opens the menu again", waitFor(() -> {
            TextView shown = find(home.findViewById(R.id.rv_chat_list), ASKED);
            return shown != null && shown.performLongClick() && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != menu;
        }));
        View menu2 = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView grid = menu2.findViewById(R.id.rv_menu_list);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1); // the unmeasured popup lays out a row at a time
        assertTrue("the menu offers emojis", waitFor(() -> menu2.findViewById(R.id.tv_menu_choose_emoji) != null));
        TextView emoji = menu2.findViewById(R.id.tv_menu_choose_emoji);
        String reaction = emoji.getText().toString();
        click(emoji);
        assertTrue("the back end keeps the reaction on the message", waitFor(() -> Im5Backend.roomContents("200202").stream()
                .anyMatch(c -> c.contains(ASKED) && c.contains("emoticonEdits") && c.contains("100001"))));
        assertTrue("the message shows the reaction", waitFor(() -> find(home.findViewById(R.id.rv_chat_list), reaction + " 1") != null));

        JobSteps.openTheMembers(home, 10000);

        // the right menu opened again in another channel: the member list stops listening to the first one's permissions
        click(JobSteps.view(channels, "gear-talk"));
        home.findViewById(R.id.if_right).performClick();
        Map<String, HashSet<GuildPermissionChangeListener>> listeners = ((GuildPermissionRegisterManager) ReflectionHelpers.getField(
                ReflectionHelpers.getField(GuildPermissionManager.INSTANCE, "logicManager"), "registerManager")).getListenersByUnique();
        assertTrue("the member list listens to the new channel", waitFor(() -> listeners.getOrDefault("CHANNEL_200203", new HashSet<>())
                .stream().anyMatch(l -> l instanceof ChatMemberListFragment)));
        assertTrue("and no longer to the first", listeners.getOrDefault("CHANNEL_200202", new HashSet<>())
                .stream().noneMatch(l -> l instanceof ChatMemberListFragment));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, true);
    }
}
