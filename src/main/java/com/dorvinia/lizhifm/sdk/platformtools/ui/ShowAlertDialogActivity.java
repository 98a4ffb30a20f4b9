package com.dorvinia.lizhifm.sdk.platformtools.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dorvinia.lizhifm.sdk.platformtools.ActivityUtils;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

import java.util.Map;

/**
 * A translucent activity that only shows an alert dialog (title, message, confirm and cancel
 * buttons from its intent, see ActivityUtils.intentForShowAlertDialogActivity), so that code
 * without an activity at hand can ask the user. Confirm runs the action of the dialog type; either
 * button, back, or dismissing closes the activity.
 */
public class ShowAlertDialogActivity extends Activity {

    public static final String KEY_TYPE = "type";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_OK = "ok";
    public static final String KEY_CANCEL = "cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int type = getIntent().getIntExtra(KEY_TYPE, 0);
        final Map<?, ?> extras = (Map<?, ?>) getIntent().getSerializableExtra(KEY_EXTRAS);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra(KEY_TITLE))
                .setMessage(getIntent().getStringExtra(KEY_MESSAGE))
                .setPositiveButton(getIntent().getStringExtra(KEY_OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onConfirm(type, extras);
                    }
                })
                .setNegativeButton(getIntent().getStringExtra(KEY_CANCEL), null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }

    private void onConfirm(int type, Map<?, ?> extras) {
        if (type == ActivityUtils.ALERT_TYPE_UPLOAD_NETWORK && extras != null
                && extras.get("upload") instanceof BaseUpload) {
            // The user accepts uploading off Wi-Fi: queue the stored task without the network check.
            LzUploadManager.getInstance().add((BaseUpload) extras.get("upload"), false,
                    Boolean.TRUE.equals(extras.get("reset")), false);
        }
    }
}
