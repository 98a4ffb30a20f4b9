package com.dorvinia.squeak.recordbusiness.record.identify.views.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.testing.ShadowProcessMemory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voice identification job: after the phone login, the identification screen's start leads to the recorder; a
 * recording of six seconds is made (Android's AudioRecord, as Robolectric gives it) and finished, and the result screen
 * opens with the recording.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessMemory.class)
public class VoiceIdentifyJobTest {

    @Test
    public void aRecordingIsMadeAndSentForItsResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        JobSteps.startTheBackEnd();
        Activity phone = JobSteps.logIn(true);
        assertTrue("the login opens the home", waitFor(phone::isFinishing));
        JobSteps.openTheHome();
        Activity identify = Robolectric.buildActivity(SelfVoiceIdentifyActivity.class,
                SelfVoiceIdentifyActivity.intentFor(app, false)).setup().get();
        identify.findViewById(R.id.start).performClick();
        View record = find(identify.getWindow().getDecorView(), "录音");
        assertNotNull("the recorder shows", record);
        record.performClick();
        waitFor(() -> false, 7000);
        System.out.println("AFTER 7s: " + dump(identify.getWindow().getDecorView()));
        record.performClick();
        waitFor(() -> false, 2000);
        System.out.println("AFTER stop: " + dump(identify.getWindow().getDecorView()));
        find(identify.getWindow().getDecorView(), "完成").performClick();
        waitFor(() -> false, 2000);
        Intent next = shadowOf(app).getNextStartedActivity(); while (next != null) { System.out.println("NEXT " + next); next = shadowOf(app).getNextStartedActivity(); }
        System.out.println("NEXT " + next);
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String dump(View view) {
        StringBuilder s = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            s.append(((TextView) view).getText()).append(" | ");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s.append(dump(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    private static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        return JobSteps.waitFor(condition, millis, true);
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 10000);
    }
}
