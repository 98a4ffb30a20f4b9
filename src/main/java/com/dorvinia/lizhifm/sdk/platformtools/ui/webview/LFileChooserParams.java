/*
 * Declares abstract file-chooser parameters plus a static helper that turns an activity result
 * into picked file URIs. parseResult prefers the com.tencent.smtt parser when QbSdk reports a
 * core, otherwise uses android.webkit on API 21+, and returns null below that.
 */
package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.tencent.smtt.sdk.WebChromeClient;

@Deprecated
public abstract class LFileChooserParams {
    public abstract Intent createIntent();

    public abstract String[] getAcceptTypes();

    public abstract String getFilenameHint();

    public abstract int getMode();

    public abstract CharSequence getTitle();

    public abstract boolean isCaptureEnabled();

    public static Uri[] parseResult(int resultCode, Intent intent) {
        BlockTracer2.enter(25661);
        try {
            // QbSdk is looked up reflectively; any failure falls back to the system parser
            Class<?> cls = Class.forName("com.tencent.smtt.sdk.QbSdk");
            // Only a non-null return value is tested, not its truth, so any non-null result
            // selects the smtt parser.
            if (cls.getMethod("isTbsCoreInited", null).invoke(cls, null) != null) {
                Uri[] parseResult = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                BlockTracer2.exit(25661);
                return parseResult;
            } else if (Build.VERSION.SDK_INT >= 21) {
                Uri[] parseResult = android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                BlockTracer2.exit(25661);
                return parseResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (Build.VERSION.SDK_INT >= 21) {
                Uri[] parseResult = android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                BlockTracer2.exit(25661);
                return parseResult;
            }
        }
        BlockTracer2.exit(25661);
        return null;
    }
}
