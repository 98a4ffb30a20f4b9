package com.dorvinia.lizhifm.plugin.imagepicker.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dorvinia.lizhifm.plugin.imagepicker.BaseActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Crops one picked image (SelectorViewModel.startCrop, NavPluginUtil by name) with UCrop and answers
 * request 69 with the cropped file's path under "outputPath"; a cancel or a crop error answers
 * RESULT_CANCELED.
 */
public class ImageCropActivity extends BaseActivity {

    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_INPUT_PATH = "inputPath";
    public static final String EXTRA_OUTPUT_PATH = "outputPath";

    private String outputPath;

    public static void startCrop(Activity activity, String path) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(EXTRA_INPUT_PATH, path);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String inputPath = getIntent().getStringExtra(EXTRA_INPUT_PATH);
        if (inputPath == null || !new File(inputPath).exists()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        outputPath = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        if (savedInstanceState == null) {
            UCrop.of(Uri.fromFile(new File(inputPath)), Uri.fromFile(new File(outputPath)))
                    .withAspectRatio(1, 1)
                    .start(this);
        } else {
            outputPath = savedInstanceState.getString(EXTRA_OUTPUT_PATH, outputPath);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_OUTPUT_PATH, outputPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != UCrop.REQUEST_CROP) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            Uri output = UCrop.getOutput(data);
            Intent result = new Intent();
            result.putExtra(EXTRA_OUTPUT_PATH, output != null ? output.getPath() : outputPath);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
