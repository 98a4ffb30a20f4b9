/*
 * Runs a network diagnosis through PromptDiagnosisPresenter and shows its progress and messages,
 * acting as the presenter's callback. onCreate sets the progress to 0 and starts a check.
 * onCheckStart clears the text and disables the button, and onChecking appends each message and
 * updates the percentage. onCheckEnd shows 100 and enables the button, which starts the check
 * again. The report callbacks show and dismiss a progress dialog, and onReportEnd also re-enables
 * the button.
 */
package com.dorvinia.squeak.views.activities;

import android.os.Bundle;
import android.text.method.ArrowKeyMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.netcheck.checker.PromptDiagnosisPresenter;
import com.dorvinia.lizhifm.netcheck.checker.callback.PromptDiagnosisCallback;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.base.badge.ToastUtils;

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/PromptDiagnosisActivity")
public class PromptDiagnosisActivity extends BaseActivity implements PromptDiagnosisCallback, View.OnClickListener {

    private TextView progressTextView;
    private TextView infoTextView;
    private Button checkButton;
    /**
     * Format string filled with one integer percentage through String.format.
     */
    private String progressFormat;

    private PromptDiagnosisPresenter presenter = new PromptDiagnosisPresenter();
    private StringBuffer reportBuffer = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BlockTracer2.start(371);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarState(this, StatusBarUtil.StatusBarState.Light);
        setContentView(R.layout.activity_prompt_diagnosis);
        initView();

        // Loaded before startDiagnosis runs, since the check callbacks format progress with it.
        progressFormat = getResources().getString(R.string.checking_please_wait);
        progressTextView.setText(String.format(progressFormat, 0));
        // Lets the growing diagnosis text be scrolled within the view.
        infoTextView.setMovementMethod(ArrowKeyMovementMethod.getInstance());

        CobraListeners.setClickListener(checkButton, this);
        startDiagnosis();
        BlockTracer2.end(371);
    }

    private void initView() {
        BlockTracer2.start(373);
        progressTextView = findViewById(R.id.tv_netcheck_progress);
        infoTextView = findViewById(R.id.tv_netcheck_info);
        checkButton = findViewById(R.id.net_checker_check_btn);
        // The back icon closes the screen with finish.
        CobraListeners.setClickListener((IconFontTextView) findViewById(R.id.iftPromptDiaBack), view -> {
            BlockTracer2.start(391);
            finish();
            BlockTracer2.end(391);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        BlockTracer2.end(373);
    }

    private void startDiagnosis() {
        BlockTracer2.start(375);
        // The presenter receives this activity both as its context and as its callback, so it can
        // restart the check when the button is pressed again.
        // The check is bound to this activity's own lifecycle and ends when it is destroyed.
        presenter.startCheck(this, bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY), this);
        BlockTracer2.end(375);
    }

    @Override
    public void onCheckAllOK() {
        BlockTracer2.start(379);
        ToastUtils.showToastResIfValid(this, R.string.net_checker_ok_end);
        BlockTracer2.end(379);
    }

    @Override
    public void onCheckEnd() {
        BlockTracer2.start(378);
        // 100 is set only here; onChecking stops at 99, so full progress appears only when the
        // check ends.
        progressTextView.setText(String.format(progressFormat, 100));
        checkButton.setVisibility(View.VISIBLE);
        checkButton.setEnabled(true);
        BlockTracer2.end(378);
    }

    @Override
    public void onCheckError(String s) {
        BlockTracer2.start(381);
        // The error text is added after the earlier messages rather than replacing them.
        infoTextView.append(s);
        ToastUtils.showToastResIfValid(this, R.string.net_checker_error_end);
        BlockTracer2.end(381);
    }

    @Override
    public void onCheckStart() {
        BlockTracer2.start(376);
        // Clears the previous run's text and disables the button, so a new check cannot be started
        // from it while one runs.
        infoTextView.setText("");
        checkButton.setEnabled(false);
        reportBuffer.setLength(0);
        BlockTracer2.end(376);
    }

    @Override
    public void onChecking(int i, CharSequence charSequence) {
        BlockTracer2.start(377);
        // Progress is capped at 99: a reported 100 or 120 shows 99 until onCheckEnd, while 40
        // shows 40.
        int progress = Math.min(99, i);
        String progressText = String.format(progressFormat, progress);
        progressTextView.setText(progressText);
        infoTextView.append(charSequence);
        BlockTracer2.end(377);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        BlockTracer2.start(388);
        // The button is matched by id; other clicked views do nothing.
        if (view.getId() == R.id.net_checker_check_btn) {
            startDiagnosis();
        }
        BlockTracer2.end(388);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onReportEnd() {
        BlockTracer2.start(384);
        // The button is re-enabled after a report as well as in onCheckEnd.
        checkButton.setEnabled(true);
        dismissProgressDialog();
        BlockTracer2.end(384);
    }

    @Override
    public void onReportError() {
        BlockTracer2.start(387);
        ToastUtils.showToastResIfValid(this, R.string.net_err_feedback_failed);
        BlockTracer2.end(387);
    }

    @Override
    public void onReportStart() {
        BlockTracer2.start(383);
        showProgressDialog(false);
        BlockTracer2.end(383);
    }
}
