package com.dorvinia.lizhifm.sdk.platformtools.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dorvinia.lizhifm.sdk.platformtools.ActivityUtils;

/**
 * Shows the alert that ActivityUtils.intentForShowAlertDialogActivity describes (title, message,
 * OK and cancel texts) and reports the choice to ActivityUtils; closes with the dialog.
 */
public class AlertDialogActivity extends Activity {

    public static final String EXTRA_ID = "alert_id";
    public static final String EXTRA_TYPE = "alert_type";
    public static final String EXTRA_TITLE = "alert_title";
    public static final String EXTRA_MSG = "alert_msg";
    public static final String EXTRA_OK = "alert_ok";
    public static final String EXTRA_CANCEL = "alert_cancel";

    private boolean mConfirmed;
    private boolean mReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra(EXTRA_TITLE))
                .setMessage(getIntent().getStringExtra(EXTRA_MSG))
                .setPositiveButton(getIntent().getStringExtra(EXTRA_OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mConfirmed = true;
                    }
                })
                .setNegativeButton(getIntent().getStringExtra(EXTRA_CANCEL), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        report();
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // A recreated activity (e.g. on rotation) shows the dialog again and reports the choice then.
        if (isFinishing()) {
            report();
        }
        super.onDestroy();
    }

    private void report() {
        if (!mReported) {
            mReported = true;
            ActivityUtils.onAlertDialogResult(getIntent().getIntExtra(EXTRA_ID, 0),
                    getIntent().getIntExtra(EXTRA_TYPE, 0), mConfirmed);
        }
    }
}
