/*
 * Base activity for the image picker screens that writes a flag into the app's private shared
 * preferences on creation and wraps each lifecycle callback in a numbered tracer block.
 */
package com.dorvinia.lizhifm.plugin.imagepicker;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class BaseActivity extends AppCompatActivity {
    private static final String IMAGE_PICKER_IN_STATE = "image_picker_in_state";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        BlockTracer2.begin(76800);
        // Mark that the image picker is currently showing
        getSharedPreferences("com.dorvinia.lizhifm_preferences", MODE_PRIVATE)
                .edit()
                .putBoolean(IMAGE_PICKER_IN_STATE, true)
                .apply();
        // The flag is written before super.onCreate, and apply() updates the in-memory preferences
        // at once while writing to disk in the background, so startup does not wait on storage.
        super.onCreate(savedInstanceState);
        // Each begin id is closed by an end with the same id after the superclass call returns.
        BlockTracer2.end(76800);
    }

    @Override
    protected void onResume() {
        BlockTracer2.begin(76801);
        super.onResume();
        BlockTracer2.end(76801);
    }

    @Override
    public void finish() {
        BlockTracer2.begin(76802);
        super.finish();
        BlockTracer2.end(76802);
    }
}
