package com.dorvinia.lizhifm.sdk.platformtools;

import android.content.Context;
import android.content.Intent;

import com.dorvinia.lizhifm.sdk.platformtools.ui.ShowAlertDialogActivity;

import java.util.HashMap;

/**
 * Intents for the platform's own activities. intentForShowAlertDialogActivity builds the intent of
 * the stand-alone alert dialog (ShowAlertDialogActivity), startable from the application context:
 * the dialog type says what its confirm button does, the extras map carries what that action needs.
 */
public class ActivityUtils {

    /** The upload-off-Wi-Fi dialog of LzUploadManager: confirm queues extras "upload" (reset: "reset"). */
    public static final int ALERT_TYPE_UPLOAD_NETWORK = 5;

    public static Intent intentForShowAlertDialogActivity(Context context, int type, HashMap<String, Object> extras,
                                                          String title, String message, String okText, String cancelText) {
        Intent intent = new Intent(context, ShowAlertDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ShowAlertDialogActivity.KEY_TYPE, type);
        intent.putExtra(ShowAlertDialogActivity.KEY_EXTRAS, extras);
        intent.putExtra(ShowAlertDialogActivity.KEY_TITLE, title);
        intent.putExtra(ShowAlertDialogActivity.KEY_MESSAGE, message);
        intent.putExtra(ShowAlertDialogActivity.KEY_OK, okText);
        intent.putExtra(ShowAlertDialogActivity.KEY_CANCEL, cancelText);
        return intent;
    }
}
