package com.dorvinia.squeak.channel_forum.forum.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.testing.JobSteps;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import static org.junit.Assert.assertTrue;

/**
 * The forum channel job: on the home, a tap on the forum channel "show-and-tell" opens its page, which lists the
 * posts the back-end stand-in holds for it (data.json).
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
