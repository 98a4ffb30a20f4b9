package com.dorvinia.squeak.common.base.js;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import com.dorvinia.squeak.testing.JobSteps;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.dorvinia.squeak.testing.JobSteps.callThePage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The record-voice job as a web page runs it: after the phone login, a page in WebViewActivity calls the app's bridge
 * startRecordVoice (the microphone granted), the user speaks, and stopRecordVoice hands the page the recording: its
 * file, duration and size. The system's part: the platform's MediaRecorder (Robolectric's, which writes no sound).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordVoiceJobTest {

    private static final String PAGE = "http://127.0.0.1:8080/voice/record.html";

    @Test
    public void thePageRecordsAndGetsTheRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();
        WebView engine = JobSteps.openThePage(home, PAGE);

        assertEquals("the recording starts", "success", answer(callThePage(engine, "startRecordVoice", "{}", "cb1")).getString("status"));
        JobSteps.waitFor(() -> false, 2500, true); // the user speaks for two and a half seconds
        JSONObject result = answer(callThePage(engine, "stopRecordVoice", "{}", "cb2"));
        assertEquals("success", result.getString("status"));
        File voice = new File(result.getString("localFileUrl").substring("file:///".length() - 1));
        assertTrue("the recording's file", voice.isFile() && voice.getName().endsWith(".aac"));
        assertEquals("its size", voice.length(), result.getLong("fileSize"));
        assertTrue("of the seconds spoken", result.getInt("duration") >= 2);
    }

    /** The params of the bridge's callback, LizhiJSBridge._handleMessageFromLizhi({...}). */
    private static JSONObject answer(String js) throws Exception {
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getJSONObject("__params");
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
