package com.dorvinia.squeak.common.base.utils.photo;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.bean.imagepicker.ImagePickerMedia;
import com.dorvinia.squeak.common.base.imagepicker.helper.CommonImagePickerHelper;
import com.dorvinia.squeak.common.base.imagepicker.view.CommonGallerySelectorActivity;
import com.dorvinia.squeak.common.base.view.input.FilePickerActivity;
import com.dorvinia.squeak.common.base.views.PhotoViewDialog;
import com.dorvinia.squeak.testing.JobSteps;
import com.luck.picture.lib.PictureSelectorActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pictures and files after the phone login: a picture in the device's media store is picked in the app's gallery
 * (CommonGallerySelectorActivity over PictureSelector) and handed to the page's listener; it is cropped in
 * MyUCropActivity (as the profile page starts it through CropHelper), whose confirm button writes the square crop, at
 * most 600 px; PhotoViewDialog previews it and closes on a tap; FilePickerActivity hands the file the system picker
 * returns to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureAndFileJobTest {

    @Test
    public void aPictureIsPickedCroppedPreviewedAndAFileIsPicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        AppCompatActivity home = JobSteps.logInToTheHome(false, 10000, false).get();

        File picture = new File(app.getFilesDir(), "picture.png");
        MediaStoreWithThePicture.picture = picture;
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(new int[1200 * 800], 1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(MediaStoreWithThePicture.class, "media");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<ImagePickerMedia> selected = new ArrayList<>();
        CommonImagePickerHelper.INSTANCE.addListener(home.hashCode(), selected::addAll);
        CommonImagePickerHelper.INSTANCE.openImagePicker(home, home.hashCode());
        Activity gallery = Robolectric.buildActivity(CommonGallerySelectorActivity.class, next(app, CommonGallerySelectorActivity.class)).setup().get();
        Activity selector = Robolectric.buildActivity(PictureSelectorActivity.class, next(app, PictureSelectorActivity.class)).setup().get();
        RecyclerView grid = selector.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        assertTrue("the gallery shows the picture", JobSteps.waitFor(() -> grid.getChildCount() > 0, 5000, true));
        grid.getChildAt(0).performClick();
        assertTrue("the picked picture reaches the page", JobSteps.waitFor(() -> selected.size() == 1, 5000, true));
        assertEquals(picture.getPath(), selected.get(0).getOriginPath());
        assertTrue(gallery.isFinishing());

        CropHelper.startCrop(home, Uri.fromFile(new File(selected.get(0).getOriginPath())));
        Intent toCrop = next(app, MyUCropActivity.class);
        MyUCropActivity crop = Robolectric.buildActivity(MyUCropActivity.class, toCrop).setup().get();
        JobSteps.waitFor(() -> false, 2000, true); // the picture loads
        crop.findViewById(R.id.tv_confirm).performClick();
        assertTrue("the crop is saved", JobSteps.waitFor(crop::isFinishing, 10000, true));
        assertEquals(String.valueOf(UCrop.getError(shadowOf(crop).getResultIntent())), Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri output = UCrop.getOutput(shadowOf(crop).getResultIntent());
        Bitmap cropped = BitmapFactory.decodeFile(output.getPath());
        assertTrue(cropped.getWidth() + "x" + cropped.getHeight(), cropped.getWidth() == cropped.getHeight() && cropped.getWidth() <= 600);

        PhotoViewDialog preview = new PhotoViewDialog(home);
        preview.setCaption(output.toString());
        preview.show();
        preview.findViewById(R.id.rlBg).performClick();
        assertFalse("a tap closes the preview", preview.isShowing());

        Uri[] picked = new Uri[1];
        FilePickerActivity.Companion.start(home, uri -> {
            picked[0] = uri;
            return kotlin.Unit.INSTANCE;
        });
        Activity filePicker = Robolectric.buildActivity(FilePickerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent system = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        shadowOf(filePicker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Uri.fromFile(picture), picked[0]);
    }

    /** The device's media store, holding the one picture the test put in the app's files. */
    public static class MediaStoreWithThePicture extends ContentProvider {
        static File picture;

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String[] columns = {"_id", "_data", "mime_type", "width", "height", "duration", "_size", "bucket_id", "bucket_display_name", "_display_name", "date_added"};
            Object[] row = {1, picture.getPath(), "image/png", 1200, 800, 0, picture.length(), 1, "Pictures", picture.getName(), picture.lastModified() / 1000};
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : columns);
            if (sort == null || !sort.contains("offset") || sort.contains("offset 0")) { // one page
                Object[] values = new Object[cursor.getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = row[Arrays.asList(columns).indexOf(cursor.getColumnName(i))];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
