package com.dorvinia.squeak.pair.base.views.activities;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.common.base.router.module.im.PrivateChatActivityIntent;
import com.dorvinia.squeak.im.im.view.activitys.PrivateChatActivity;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voice bottle and match job: after the phone login, the pair module's match page (IPairService.getPairFragment,
 * which no screen of this version hosts: here the home hosts it) shows the voice cards the back end recommends; the
 * enjoy of Tobin's, who enjoyed mine, is a match: the private chat opens with both enjoying. The page's "my voice
 * bottle" opens MyVoiceBottleActivity (zhiya://pair/MyVoiceBottleActivity) with my card from the back end; the match
 * screen (zhiya://pair/PairSuccessActivity) shows the matched user.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceBottleMatchJobTest {

    @Test
    public void theMatchShowsCardsAndAnEnjoyOfOneWhoEnjoyedMeIsAMatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        ZYAppNavHomeActivity home = JobSteps.logInToTheHome(true, 15000, true).get();

        Fragment pair = ModuleServiceUtil.PairService.module.getPairFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pair).commitNow();
        TextView name = pair.getView().findViewById(R.id.tv_user_name);
        assertTrue("the match shows the first recommended card", waitFor(() -> "Tobin".equals(name.getText().toString())));
        while (shadowOf(app).getNextStartedActivity() != null) { } // the screens the start opened before
        pair.getView().findViewById(R.id.tv_like_this).performClick();
        assertTrue("the enjoy is answered", waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent chat = JobSteps.next(app, PrivateChatActivity.class);
        assertEquals("with both enjoying", PrivateChatActivityIntent.EACH_ENJOY, chat.getIntExtra(PrivateChatActivityIntent.KEY_ENJOY_STATUS, 0));
        Activity chatScreen = Robolectric.buildActivity(PrivateChatActivity.class, chat).setup().get();
        assertTrue("the chat says so", chatScreen.findViewById(R.id.each_enjoy).getVisibility() == View.VISIBLE);
        assertTrue(JobSteps.texts(chatScreen.findViewById(R.id.each_enjoy)).toString(),
                JobSteps.texts(chatScreen.findViewById(R.id.each_enjoy)).toString().contains("Tobin"));

        pair.getView().findViewById(R.id.lyMyVoiceBottle).performClick();
        Activity bottle = Robolectric.buildActivity(MyVoiceBottleActivity.class, JobSteps.next(app, MyVoiceBottleActivity.class)).setup().get();
        TextView tone = bottle.findViewById(R.id.tvVoiceType);
        assertTrue("my bottle shows my card", waitFor(() -> tone.isShown() && "Warm alto".equals(tone.getText().toString())));
        assertEquals("Hum me your favourite chorus.", ((TextView) bottle.findViewById(R.id.tvSendWord)).getText().toString());
        assertEquals("Night owl", ((TextView) bottle.findViewById(R.id.tvSoundTone2)).getText().toString());

        NavActivityUtils.startPairSuccessActivity(home, 100002, "Tobin", "", "Calm,Guitar", "");
        Activity success = Robolectric.buildActivity(PairSuccessActivity.class, JobSteps.next(app, PairSuccessActivity.class)).setup().get();
        assertTrue("the match screen shows the matched user",
                JobSteps.texts(success.getWindow().getDecorView()).toString().contains("Tobin"));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 15000, true);
    }
}
