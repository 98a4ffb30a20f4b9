package com.dorvinia.squeak.pushsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvinia.squeak.pushsdk.R;
import com.dorvinia.squeak.pushsdk.authGuide.AuthGuideControl;

/**
 * The push SDK's test page: a log line (R.id.tv_log) that the auth guide's popup is anchored to,
 * and the guide for the current ROM shown on opening.
 */
public class PushSdkTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView log = new TextView(this);
        log.setId(R.id.tv_log);
        setContentView(log);
        log.post(new Runnable() {
            @Override
            public void run() {
                new AuthGuideControl(PushSdkTestActivity.this).guideSetting();
            }
        });
    }
}
