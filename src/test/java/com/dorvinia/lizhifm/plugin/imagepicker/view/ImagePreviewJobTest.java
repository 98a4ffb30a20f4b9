package com.dorvinia.lizhifm.plugin.imagepicker.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.dorvinia.lizhifm.middleware.imagepicker.LizhiImagePicker;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.middleware.imagepicker.model.FunctionConfig;
import com.dorvinia.lizhifm.middleware.imagepicker.model.PreviewMode;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.widget.PreviewViewPager;
import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image picker's preview: from the home, LizhiImagePicker.previewMultipleImage opens the plugin's
 * ImagePreviewActivity (its data-binding layout) on the given pictures; the back icon closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewJobTest {

    @Test
    public void thePicturesArePreviewedAndTheBackIconCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity phone = JobSteps.logIn(false);
        assertTrue("the login opens the home", JobSteps.waitFor(phone::isFinishing, 10000, false));
        Activity home = JobSteps.openTheHome().get();
        List<BaseMedia> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = new File(app.getCacheDir(), "picture" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            BaseMedia media = new BaseMedia();
            media.originPath = file.getAbsolutePath();
            media.thumbPath = file.getAbsolutePath();
            pictures.add(media);
        }
        shadowOf(app).clearNextStartedActivities();
        FunctionConfig config = new FunctionConfig.Builder().setPreviewMode(PreviewMode.PREVIEW_MODE_NORMAL).setStartPosition(1).build();
        LizhiImagePicker.getInstance().setAppPkgName(app.getPackageName()); // as its caller (WebViewActivity) does
        LizhiImagePicker.getInstance().previewMultipleImage(home, config, pictures, medias -> { });
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), next.getComponent().getClassName());
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, next).setup().get();
        JobSteps.waitFor(() -> false, 500, false);
        PreviewViewPager pager = preview.findViewById(R.id.preview_pager);
        assertEquals("both pictures are pages", 2, pager.getAdapter().getCount());
        assertEquals("the pager opens on the start position", 1, pager.getCurrentItem());
        View back = preview.findViewById(R.id.ic_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue("the back icon closes the preview", preview.isFinishing());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
