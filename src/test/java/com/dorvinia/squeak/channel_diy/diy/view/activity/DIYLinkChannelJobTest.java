package com.dorvinia.squeak.channel_diy.diy.view.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.testing.JobSteps;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.function.BooleanSupplier;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The link channel job: on the home, a tap on the link channel "Sound map" opens its page (DIYLinkWebActivity),
 * which loads the channel's link the back-end stand-in holds for it (data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class DIYLinkChannelJobTest {

    @Test
    public void theLinkChannelOpensItsPage() throws Exception {
        JobSteps.startTheBackEnd();
        View home = JobSteps.logInToTheHome(false, 10000, false).get().getWindow().getDecorView();

        RecyclerView channels = home.findViewById(R.id.rv_guild_channel_list);
        assertTrue("the server shows its channels", waitFor(() -> row(channels, "general") != null));
        for (int p = 0; p < channels.getAdapter().getItemCount() && row(channels, "Sound map") == null; p++) {
            channels.scrollToPosition(p); // the list shows a few rows at a time
            waitFor(() -> false, 200);
        }
        assertTrue("the server shows its link channel", row(channels, "Sound map") != null);
        row(channels, "Sound map").performClick();
        waitFor(() -> false, 500);

        Activity page = Robolectric.buildActivity(DIYLinkWebActivity.class,
                JobSteps.next(RuntimeEnvironment.getApplication(), DIYLinkWebActivity.class)).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webview_content)).getChildAt(0);
        assertEquals("the page loads the channel's link", "http://127.0.0.1/soundmap.html", shadowOf(web).getLastLoadedUrl());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** The row of the channel list that shows the text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 10000);
    }

    private static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        return JobSteps.waitFor(condition, millis, false);
    }
}
