package com.dorvinia.squeak.common.base.manager.upload;

import androidx.lifecycle.MutableLiveData;

import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.squeak.backend.BackendUploads;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/**
 * The media upload as the profile's new portrait takes it (EditMyInfoViewModel.updateAvatarAndUpload, once the
 * picture is cropped): the back end gives an upload id for the portrait, the upload library (LzUploadManager)
 * sends the file over the long link in chunks, each with its MD5, and ends with the whole file's MD5; the back end
 * keeps the bytes and the app is told the upload succeeded.
 */
@RunWith(RobolectricTestRunner.class)
public class PortraitUploadJobTest {

    @Test
    public void theCroppedPortraitReachesTheBackEnd() throws Exception {
        JobSteps.startTheBackEnd();
        JobSteps.logIn(false);
        assertTrue("signed in", JobSteps.waitFor(() -> ZySessionDbHelper.getSession().getSessionUid() == 100001L, 10000, false));
        byte[] picture = new byte[50 * 1024];
        new Random(7).nextBytes(picture);
        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.jpg");
        Files.write(cropped.toPath(), picture);

        MutableLiveData<BaseUpload> done = UserPortraitUploadManager.INSTANCE.createUploadLiveData();
        BaseUpload[] started = new BaseUpload[1];
        UserPortraitUploadManager.INSTANCE.requestUploadPortrait((int) cropped.length(), cropped, upload -> {
            started[0] = upload;
            return null;
        });
        assertTrue("the back end gives an upload id", JobSteps.waitFor(() -> started[0] != null, 10000, true));
        assertTrue("the app is told the upload succeeded", JobSteps.waitFor(() -> done.getValue() != null, 30000, true));
        assertArrayEquals(picture, BackendUploads.bytes(started[0].uploadId));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
