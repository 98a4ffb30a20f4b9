package com.dorvinia.squeak.usermodule.login.views.activitys;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.recordbusiness.record.identify.views.activitys.VoiceIdnetifyResultActivity;
import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The login guide: after the phone login (its flag 0: no voice identification yet), a voice identification's result
 * screen uploads the recording to the back end; its analysis does not come within the 30 s, and the retry leads to
 * the login guide (flag 3: only the voice identification step is left), whose start shows the back end's reading
 * templates.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginGuideJobTest {

    @Test
    public void aFailedAnalysisLeadsToTheGuidesVoiceStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        assertTrue("the login opens the home", waitFor(JobSteps.logIn(true)::isFinishing));
        JobSteps.openTheHome();
        File voice = new File(app.getCacheDir(), "identify.aac");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[24000]);
        }
        Activity result = Robolectric.buildActivity(VoiceIdnetifyResultActivity.class, VoiceIdnetifyResultActivity.intentFor(app,
                voice.getPath(), voice.length(), 6000, 301, VoiceIdnetifyResultActivity.FORM_LOGIN_DEFAULT, false, 1)).setup().get();
        assertTrue("the recording is uploaded", waitFor(() -> !voice.exists())); // the upload's success removes it
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS); // no analysis comes within its time
        TextView retry = result.findViewById(R.id.upload_error_btn);
        assertTrue("the analysis failed", waitFor(() -> retry.isShown() && retry.getText().toString().equals(app.getString(R.string.retry_record))));
        retry.performClick();
        assertTrue("the result screen closes", result.isFinishing());

        Intent next = JobSteps.next(app, LoginGuideActivity.class);
        assertEquals("the voice step is left", 3, next.getIntExtra("flag", 0));
        Activity guide = Robolectric.buildActivity(LoginGuideActivity.class, next).setup().get();
        assertTrue("the guide's welcome", waitFor(() -> guide.findViewById(R.id.start) != null && guide.findViewById(R.id.start).isShown()));
        guide.findViewById(R.id.start).performClick();
        assertTrue("the back end's templates to read", waitFor(() -> JobSteps.texts(guide.getWindow().getDecorView()).contains("A line you love")));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 15000, true);
    }
}
