package com.dorvinia.lizhifm.netcheck.checker;

import com.dorvinia.lizhifm.netcheck.checker.callback.PromptDiagnosisCallback;
import com.dorvinia.squeak.backend.NetCheckEndpoint;
import com.dorvinia.squeak.testing.JobSteps;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.subjects.BehaviorSubject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The network check as the diagnosis screen (PromptDiagnosisActivity) runs it: PromptDiagnosisPresenter fetches the
 * list of hosts from the back end (this machine's long link and HTTP endpoint), checks each step by step, and
 * sends its report to the back end's feedback endpoint, as a check with a failed step does (the fixed outside
 * hosts it pings can't be reached here).
 */
@RunWith(RobolectricTestRunner.class)
public class NetCheckJobTest {

    @Test
    public void theCheckReportsOnTheStandInHosts() throws Exception {
        JobSteps.startTheBackEnd();
        List<String> steps = new ArrayList<>();
        boolean[] reported = new boolean[1];
        new PromptDiagnosisPresenter().startCheck(RuntimeEnvironment.getApplication(),
                RxLifecycleAndroid.bindActivity(BehaviorSubject.create()), new PromptDiagnosisCallback() {
                    public void onCheckStart() { }
                    public void onCheckEnd() { }
                    public void onCheckError(String result) { steps.add("error " + result); }
                    public void onCheckAllOK() { }
                    public void onChecking(int progress, CharSequence msg) { steps.add(msg.toString()); }
                    public void onReportStart() { }
                    public void onReportEnd() { reported[0] = true; }
                    public void onReportError() { steps.add("report error"); }
                });
        assertTrue("the check ends with its report", JobSteps.waitFor(() -> reported[0], 60000, true));
        assertTrue(steps.toString(), steps.contains("Net checker utils dividing line: TCP"));
        assertTrue(steps.toString(), !steps.contains("report error"));

        assertEquals(1, NetCheckEndpoint.reports().size());
        JSONObject report = new JSONObject(new JSONObject(NetCheckEndpoint.reports().get(0)).getString("content"));
        JSONObject tcp = report.getJSONArray("TCP").getJSONObject(0);
        assertEquals("127.0.0.1", tcp.getString("host"));
        assertEquals(System.getProperty("squeak.longlink"), "127.0.0.1:" + tcp.getInt("port"));
        assertEquals(200, report.getJSONArray("HTTP").getJSONObject(0).getInt("responseCode"));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
