package com.dorvinia.squeak.channel_forum.forum.view.fragment;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.LongLinkServer;
import com.dorvinia.squeak.common.base.flutter.view.ZYFlutterFragmentActivity;
import com.dorvinia.squeak.testing.JobSteps;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum channel job: on the home, a tap on the forum channel "show-and-tell" opens its page, which lists the
 * posts the back-end stand-in holds for it (data.json). A post's "more" dialog reports Tobin's post (the back end
 * keeps the report, the page says so) and deletes it (gone from the back end and the list); on my own post it opens
 * the post's edit page.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumPostListJobTest {

    @Test
    public void theForumChannelListsItsPosts() throws Exception {
        JobSteps.startTheBackEnd();
        View home = JobSteps.logInToTheHome(false, 10000, false).get().getWindow().getDecorView();

        RecyclerView channels = home.findViewById(R.id.rv_guild_channel_list);
        assertTrue("the server shows its forum channel", waitFor(() -> texts(channels).contains("show-and-tell")));
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (texts(channels.getChildAt(i)).contains("show-and-tell")) {
                channels.getChildAt(i).performClick();
            }
        }
        assertTrue("the channel's page opens", waitFor(() -> home.findViewById(R.id.rvPost) != null));
        RecyclerView posts = home.findViewById(R.id.rvPost);
        assertTrue("the channel's page lists the posts the back end holds", waitFor(() -> {
            List<String> seen = seen(posts);
            return seen.contains("Channel rules") && seen.contains("Rain on a tin roof") && seen.contains("Harbour at dawn");
        }));

        Application app = RuntimeEnvironment.getApplication();
        String reason = app.getString(R.string.common_report_type_0);
        openTheMoreDialog(posts, "Rain on a tin roof");
        assertTrue("the more dialog reports", waitFor(() -> tap(app.getString(R.string.forum_post_report))));
        assertTrue("a reason is picked", waitFor(() -> tap(reason)));
        assertTrue("the back end keeps the report on the post's author",
                waitFor(() -> LongLinkServer.reports().stream().anyMatch(r -> r.startsWith("100001>100002 " + reason + ": post "))));
        assertTrue("the page says it was sent", waitFor(() -> app.getString(R.string.common_report_successful).equals(ShadowToast.getTextOfLatestToast())));

        openTheMoreDialog(posts, "Harbour at dawn");
        assertTrue("the more dialog edits my post", waitFor(() -> tap(app.getString(R.string.forum_post_edit))));
        Intent[] edit = new Intent[1];
        assertTrue("the post's edit page opens", waitFor(() -> (edit[0] = shadowOf(app).getNextStartedActivity()) != null
                && edit[0].getComponent().getClassName().equals(ZYFlutterFragmentActivity.class.getName())));
        assertEquals("the edit page", "post/postEditPage", Robolectric.buildActivity(ZYFlutterFragmentActivity.class, edit[0]).setup().get().getUrl());

        openTheMoreDialog(posts, "Rain on a tin roof");
        assertTrue("the more dialog deletes", waitFor(() -> tap(app.getString(R.string.forum_post_delete))));
        assertTrue("the back end no longer has the post",
                waitFor(() -> LongLinkServer.posts("200001", "200205").stream().noneMatch(p -> p.startsWith("Recorded last night"))));
        assertTrue("the list drops it", waitFor(() -> !seen(posts).contains("Rain on a tin roof") && seen(posts).contains("Harbour at dawn")));
    }

    /** The texts of all the list's rows, scrolled to one by one. */
    private static List<String> seen(RecyclerView posts) {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < posts.getAdapter().getItemCount(); i++) {
            posts.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            seen.addAll(texts(posts));
        }
        return seen;
    }

    /** The list scrolled to the post with that title, and a tap on its "more". */
    private static void openTheMoreDialog(RecyclerView posts, String title) {
        for (int i = 0; JobSteps.find(posts, title) == null && i < posts.getAdapter().getItemCount(); i++) {
            posts.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        View row = JobSteps.find(posts, title);
        while (row.getParent() != posts) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iftvMore).performClick();
    }

    /** A tap on the text that the shown dialog shows. */
    private static boolean tap(String text) {
        Dialog dialog = JobSteps.shownDialog();
        TextView shown = dialog != null ? JobSteps.find(dialog.getWindow().getDecorView(), text) : null;
        if (shown != null) {
            JobSteps.click(shown);
        }
        return shown != null;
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
