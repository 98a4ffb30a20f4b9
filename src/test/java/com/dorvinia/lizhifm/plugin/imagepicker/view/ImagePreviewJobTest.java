package com.dorvinia.lizhifm.plugin.imagepicker.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dorvinia.lizhifm.middleware.imagepicker.LizhiImagePicker;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.middleware.imagepicker.model.FunctionConfig;
import com.dorvinia.lizhifm.middleware.imagepicker.model.PreviewMode;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.widget.PreviewViewPager;
import com.dorvinia.squeak.testing.JobSteps;
import androidx.core.content.FileProvider;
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
 * ImagePreviewActivity (its data-binding layout) on the given pictures; the back icon closes it. Its ChatGalleryPreviewActivity (nothing in the tree starts it yet) copies a picture given by content uri and sends its path back.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewJobTest {

    @Test
    public void thePicturesArePreviewedAndTheBackIconCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();
        List<BaseMedia> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = new File(app.getCacheDir(), "picture" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            BaseMedia media = new BaseMedia();
            media.originPath = media.thumbPath = file.getAbsolutePath();
            pictures.add(media);
        }
        shadowOf(app).clearNextStartedActivities();
        FunctionConfig config = new FunctionConfig.Builder().setPreviewMode(PreviewMode.PREVIEW_MODE_NORMAL).setStartPosition(1).build();
        LizhiImagePicker.getInstance().setAppPkgName(app.getPackageName()); // as its caller (WebViewActivity) does
        LizhiImagePicker.getInstance().previewMultipleImage(home, config, pictures, medias -> { });
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), next.getComponent().getClassName());
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, next).setup().get();
        PreviewViewPager pager = preview.findViewById(R.id.preview_pager);
        assertEquals("both pictures are pages", 2, pager.getAdapter().getCount());
        assertEquals("the pager opens on the start position", 1, pager.getCurrentItem());
        preview.findViewById(R.id.ic_back).performClick();
        assertTrue("the back icon closes the preview", preview.isFinishing());
        // the chat gallery's preview of a picture shared by content uri: its send hands back the copied file
        Intent shared = new Intent(app, ChatGalleryPreviewActivity.class).setData(FileProvider.getUriForFile(app, "com.dorvinia.squeak.lzimagepicker", new File(pictures.get(0).originPath)));
        ChatGalleryPreviewActivity gallery = Robolectric.buildActivity(ChatGalleryPreviewActivity.class, shared).setup().get();
        assertTrue("the picture is copied", JobSteps.waitFor(() -> gallery.getFile() != null && gallery.getFile().length() > 0, 5000, false));
        gallery.findViewById(R.id.clSend).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(gallery.getFile().getAbsolutePath(), shadowOf(gallery).getResultIntent().getStringExtra(ChatGalleryPreviewActivity.Companion.getKEY_FILE_PATH()));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
