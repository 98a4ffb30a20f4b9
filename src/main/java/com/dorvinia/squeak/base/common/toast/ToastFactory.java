package com.dorvinia.squeak.base.common.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the app's toasts; the caller styles and shows them.
 */
public final class ToastFactory {
    private ToastFactory() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
