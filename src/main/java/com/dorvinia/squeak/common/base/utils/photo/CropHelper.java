/*
 * Opens the uCrop crop screen for an image Uri, shown in the app's own MyUCropActivity. The two
 * short entry points both lead into startCropWithAspect with aspect 1, and the circle flag only
 * changes the overlay style. The cropped JPEG goes to a file in the cache directory named by the
 * current time. The result comes back through onActivityResult under UCrop.REQUEST_CROP, which is
 * not PhotoHelper.REQUEST_CROP.
 */
package com.dorvinia.squeak.common.base.utils.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.dorvinia.squeak.common.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CropHelper {

    /**
     * Uses a circular overlay and aspect value 1.
     */
    public static void startCrop(AppCompatActivity activity, Uri sourceUri) {
        BlockTracer2.enter(74535);
        startCircleCrop(activity, sourceUri, true);
        BlockTracer2.exit(74535);
    }
    public static void startCircleCrop(AppCompatActivity activity, Uri sourceUri, boolean isCircle) {
        BlockTracer2.enter(74536);
        startCropWithAspect(activity, sourceUri, isCircle, 1);
        BlockTracer2.exit(74536);
    }

    /**
     * 裁切图片
     */
    public static void startCropWithAspect(AppCompatActivity activity, Uri sourceUri, boolean isCircle, float aspect) {
        BlockTracer2.enter(74537);
        // The name changes only once per second, so two crops started within the same second
        // target the same cache file name.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long nowTime = System.currentTimeMillis();
        String time = sDateFormat.format(new Date(nowTime));
        // Any exception from here on is caught and dropped, so a failure starts no crop screen and
        // reports nothing to the caller.
        try {
            // Without a cache directory there is nowhere to write the output, so nothing is
            // launched; every return path closes the tracer block with the same id it opened.
            if (activity.getCacheDir() == null) {
                BlockTracer2.exit(74537);
                return;
            }
            Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), time + ".jpeg"));
            UCrop.Options options = new UCrop.Options();
            options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
            options.setHideBottomControls(true);
            options.setToolbarColor(ContextCompat.getColor(activity, R.color.color_000000));
            options.setStatusBarColor(ContextCompat.getColor(activity, R.color.color_000000));
            options.setMaxScaleMultiplier(5);
            options.setImageToCropBoundsAnimDuration(666);
            // Both branches set the grid to zero rows and columns, so the flag only chooses
            // between a dimmed circle with no frame and a visible rectangular frame.
            if (isCircle) {
                options.setCircleDimmedLayer(true);
                options.setShowCropFrame(false);
                options.setCropGridColumnCount(0);
                options.setCropGridRowCount(0);
            } else {
                options.setCircleDimmedLayer(false);
                options.setShowCropFrame(true);
                options.setCropGridColumnCount(0);
                options.setCropGridRowCount(0);
            }
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(80);
            options.withAspectRatio(1,aspect);
            Intent intent = UCrop.of(sourceUri, destinationUri)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(600, 600)
                    .withOptions(options)
                    .getIntent(activity);

            // Points the uCrop intent at the app's subclass screen and keeps the extras built
            // above.
            intent.setClass(activity, MyUCropActivity.class);
            activity.startActivityForResult(intent, UCrop.REQUEST_CROP);
        } catch (Exception e) {
        }
        BlockTracer2.exit(74537);
    }

}
