/*
 * Stand-in for the Tencent TBS X5 WebChromeClient (no registry serves the X5 SDK). Only what the
 * code calls: FileChooserParams.parseResult, which here reads the result as the system
 * WebChromeClient does, since no X5 engine runs in this build.
 */
package com.tencent.smtt.sdk;

import android.content.Intent;
import android.net.Uri;

public class WebChromeClient {
    public abstract static class FileChooserParams {
        public static Uri[] parseResult(int resultCode, Intent data) {
            return android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data);
        }
    }
}
