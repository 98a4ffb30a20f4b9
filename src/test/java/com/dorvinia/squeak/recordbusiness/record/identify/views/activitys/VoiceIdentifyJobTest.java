package com.dorvinia.squeak.recordbusiness.record.identify.views.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.BackendUploads;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.testing.ShadowProcessMemory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voice identification job: after the phone login, the identification screen's start leads to the recorder; a
 * recording of six seconds is made and finished, and the result screen opens with the recording; it uploads the
 * recording to the back end and shows the result page the back end gives for it. The system's part:
 * the microphone hears a hum in real time (Robolectric's AudioRecord), the process's memory report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessMemory.class)
public class VoiceIdentifyJobTest {

    @Test
    public void aRecordingIsMadeAndOpensTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] into, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) into[offset + i] = (short) (4000 * Math.sin(i * 0.06));
                LockSupport.parkNanos(size * 1000000000L / 44100);
                return size;
            }
        });
        JobSteps.startTheBackEnd();
        JobSteps.logInToTheHome(true, 10000, true);
        Activity identify = Robolectric.buildActivity(SelfVoiceIdentifyActivity.class,
                SelfVoiceIdentifyActivity.intentFor(app, false)).setup().get();
        View screen = identify.getWindow().getDecorView();
        identify.findViewById(R.id.start).performClick();
        View record = find(screen, "录音");
        record.performClick();
        for (int second = 0; second < 7; second++) { // the user speaks for seven seconds, the screen's clock in step
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue("it records", find(screen, "正在录制…") != null);
        record.performClick();
        assertTrue("the recording is finished", waitFor(() -> find(screen, "完成") != null));
        JobSteps.waitFor(() -> false, 2000, false); // while the recorder saves the file
        assertTrue("the recorder's file thread ends with the recording", waitFor(() -> Thread.getAllStackTraces().keySet()
                .stream().noneMatch(t -> "record_write_thread".equals(t.getName()))));
        find(screen, "完成").performClick();

        Intent result = shadowOf(app).getNextStartedActivity();
        while (result != null && !VoiceIdnetifyResultActivity.class.getName().equals(result.getComponent().getClassName())) {
            result = shadowOf(app).getNextStartedActivity(); // the login's screens started before it
        }
        assertNotNull("the result screen opens", result);
        File voice = new File(result.getStringExtra(VoiceIdnetifyResultActivity.KEY_FILE_PATH));
        assertTrue("with the recording", voice.length() > 0 && voice.length() == result.getLongExtra(VoiceIdnetifyResultActivity.KEY_FILE_SIZE, 0));
        assertTrue("of about six seconds", result.getLongExtra(VoiceIdnetifyResultActivity.KEY_DURATION, 0) >= 5000);
        assertTrue("the identification screen closes", identify.isFinishing());
        byte[] recorded = Files.readAllBytes(voice.toPath()); // the screen deletes the file once it is uploaded

        Activity shown = Robolectric.buildActivity(VoiceIdnetifyResultActivity.class, result).setup().get();
        WebView page = webView(shown.getWindow().getDecorView());
        assertTrue("the result page is shown", waitFor(() -> shadowOf(page).getLastLoadedUrl() != null));
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue("the back end's page for the upload", url.contains("/voicecard/"));
        long upload = Long.parseLong(url.replaceAll(".*/voicecard/(\\d+).*", "$1"));
        assertArrayEquals("the back end holds the recording", recorded, BackendUploads.bytes(upload));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        ShadowAudioRecord.clearSource();
        JobSteps.forgetTheProcessWideBus();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, true);
    }
}
