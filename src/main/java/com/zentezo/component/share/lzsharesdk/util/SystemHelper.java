/*
 * Static helpers that copy text to the system clipboard and read the device manufacturer. The
 * private constructor throws, so even reflective instantiation fails.
 */
package com.zentezo.component.share.lzsharesdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.zentezo.component.share.lzsharebase.utils.ShareLogger;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * @Description 系统工具类
 */
public class SystemHelper {
    public static final String TAG = "SystemUtil";

    private SystemHelper() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Returns false only when an exception is thrown. A missing clipboard service skips the copy
     * and still returns true.
     */
    public static boolean copyToClipboard(Context context, CharSequence charSequence) {
        BlockTracer2.enter(12479);
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // The null label leaves the clip without a description label.
                ClipData clip = ClipData.newPlainText(null, charSequence);
                clipboard.setPrimaryClip(clip);
                // The text read back is discarded; this read can change the outcome only by
                // throwing, which makes the method return false.
                if (clipboard.hasPrimaryClip()) {
                    ClipData data = clipboard.getPrimaryClip();
                    data.getItemAt(0).getText();
                }
            }
        } catch (Exception e) {
            ShareLogger.errorCause(e);
            BlockTracer2.exit(12479);
            return false;
        }
        BlockTracer2.exit(12479);
        return true;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

}
