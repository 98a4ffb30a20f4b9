package com.dorvinia.lizhifm.sdk.platformtools;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.dorvinia.lizhifm.sdk.platformtools.ui.AlertDialogActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Intents for the platform's own activities. intentForShowAlertDialogActivity starts
 * AlertDialogActivity, which shows a two-button alert; the caller's extras stay in this process
 * (they may hold objects that don't parcel) and go back, with the button the user chose, to the
 * listener registered for the dialog's type.
 */
public class ActivityUtils {

    public interface OnAlertDialogResult {
        void onResult(boolean confirmed, Map<String, Object> extras);
    }

    private static final SparseArray<OnAlertDialogResult> sListeners = new SparseArray<>();
    private static final Map<Integer, Map<String, Object>> sExtras = new HashMap<>();
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    public static synchronized void setOnAlertDialogResult(int type, OnAlertDialogResult listener) {
        sListeners.put(type, listener);
    }

    public static Intent intentForShowAlertDialogActivity(Context context, int type, HashMap<String, Object> extras,
                                                          String title, String msg, String okText,
                                                          String cancelText) {
        int id = sNextId.getAndIncrement();
        synchronized (ActivityUtils.class) {
            sExtras.put(id, extras);
        }
        Intent intent = new Intent(context, AlertDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AlertDialogActivity.EXTRA_ID, id);
        intent.putExtra(AlertDialogActivity.EXTRA_TYPE, type);
        intent.putExtra(AlertDialogActivity.EXTRA_TITLE, title);
        intent.putExtra(AlertDialogActivity.EXTRA_MSG, msg);
        intent.putExtra(AlertDialogActivity.EXTRA_OK, okText);
        intent.putExtra(AlertDialogActivity.EXTRA_CANCEL, cancelText);
        return intent;
    }

    /**
     * Called once by AlertDialogActivity when the dialog closes.
     */
    public static void onAlertDialogResult(int id, int type, boolean confirmed) {
        OnAlertDialogResult listener;
        Map<String, Object> extras;
        synchronized (ActivityUtils.class) {
            listener = sListeners.get(type);
            extras = sExtras.remove(id);
        }
        Ln.d("alert dialog type=%d confirmed=%b", type, confirmed);
        if (listener != null) {
            listener.onResult(confirmed, extras != null ? extras : new HashMap<String, Object>());
        }
    }
}
