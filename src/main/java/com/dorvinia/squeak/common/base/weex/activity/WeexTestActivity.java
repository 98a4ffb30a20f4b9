/*
 * Manual test screen with two text fields: one opens a Weex bundle as an activity and the other
 * opens it inside a fragment host. Each button uses its own field's text as the bundle URL, or a
 * fixed fallback URL when the field is empty.
 */
package com.dorvinia.squeak.common.base.weex.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.weex.router.WeexModuleIntentFactoty;

public class WeexTestActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * a_edt and goto_a serve the activity route, while f_edt and goto_f serve the fragment route.
     */
    private EditText a_edt;
    private EditText f_edt;
    private TextView goto_a;
    private TextView goto_f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex_test);

        a_edt = (EditText) findViewById(R.id.activity_edt);
        f_edt = (EditText) findViewById(R.id.fragment_edt);
        goto_a = (TextView) findViewById(R.id.goto_activity);
        goto_f = (TextView) findViewById(R.id.goto_fragment);
        goto_a.setOnClickListener(this);
        goto_f.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is first reported to the analytics agent, then handled below.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.goto_activity) {
            String s = a_edt.getText().toString();
            if (TextUtils.isEmpty(s)) {
                s = "http://203.0.113.10:8081/dist/index.js";
            }
            // The activity route goes through the module intent factory with no extra options.
            WeexModuleIntentFactoty.getModuleIntent(this, s, null).startActivity();
        } else if (v.getId() == R.id.goto_fragment) {
            String s = f_edt.getText().toString();
            if (TextUtils.isEmpty(s)) {
                s = "http://203.0.113.10:8081/dist/index.js";
            }
            // The fragment route passes the URL to WeexFragmentTestActivity as its package name
            // extra.
            Intent intent = new Intent(this, WeexFragmentTestActivity.class);
            intent.putExtra("weexPackageName", s);
            startActivity(intent);
        }
    }
}
