package com.dorvinia.squeak.common.base.utils.photo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.view.input.FilePickerActivity;
import com.dorvinia.squeak.common.base.views.PhotoViewDialog;
import com.dorvinia.squeak.testing.JobSteps;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pictures and files after the phone login: a picture from the app's files is cropped in MyUCropActivity (as the
 * profile and server pages start it through CropHelper), whose confirm button writes the square crop, at most 600 px;
 * PhotoViewDialog previews it and closes on a tap; FilePickerActivity hands the file the system picker returns to
 * its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureAndFileJobTest {

    @Test
    public void aPictureIsCroppedPreviewedAndAFilePicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity phone = JobSteps.logIn(false);
        assertTrue("the login opens the home", JobSteps.waitFor(phone::isFinishing, 10000, false));
        AppCompatActivity home = JobSteps.openTheHome().get();

        File picture = new File(app.getFilesDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropHelper.startCrop(home, Uri.fromFile(picture));
        Intent toCrop = shadowOf(app).getNextStartedActivity();
        while (!toCrop.getComponent().getClassName().equals(MyUCropActivity.class.getName())) {
            toCrop = shadowOf(app).getNextStartedActivity(); // the activities the login started come first
        }
        MyUCropActivity crop = Robolectric.buildActivity(MyUCropActivity.class, toCrop).setup().get();
        JobSteps.waitFor(() -> false, 2000, true); // the picture loads
        crop.findViewById(R.id.tv_confirm).performClick();
        assertTrue("the crop is saved", JobSteps.waitFor(crop::isFinishing, 10000, true));
        assertEquals(String.valueOf(UCrop.getError(shadowOf(crop).getResultIntent())), Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri output = UCrop.getOutput(shadowOf(crop).getResultIntent());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), size);
        assertTrue(size.outWidth + "x" + size.outHeight, size.outWidth == size.outHeight && size.outWidth > 0 && size.outWidth <= 600);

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
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity filePicker = Robolectric.buildActivity(FilePickerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent system = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        shadowOf(filePicker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Uri.fromFile(picture), picked[0]);
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
