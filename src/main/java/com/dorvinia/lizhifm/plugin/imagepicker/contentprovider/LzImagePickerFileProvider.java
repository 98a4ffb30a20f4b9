/*
 * FileProvider subclass with two helpers: one turns a file into a content uri under this app's own
 * authority, and one grants the apps that can handle an intent access to that uri.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.contentprovider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.File;

public class LzImagePickerFileProvider extends FileProvider {
    public static Uri getUri(Context context, File file) {
        BlockTracer2.enter(76467);
        // The authority is the package name plus ".lzimagepicker"; it must match a provider entry
        // in the manifest, and FileProvider rejects files outside that entry's configured paths.
        Uri uriForFile = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".lzimagepicker", file);
        BlockTracer2.exit(76467);
        return uriForFile;
    }

    public static void grantUriPermission(Context context, Uri uri, Intent uriIntent) {
        BlockTracer2.enter(76468);
        PackageManager pm = context.getPackageManager();
        // Grants read and write to every package with a matching default activity; if none
        // resolves the intent, no permission is given.
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(uriIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
            String resolvePackageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(resolvePackageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        BlockTracer2.exit(76468);
    }
}
