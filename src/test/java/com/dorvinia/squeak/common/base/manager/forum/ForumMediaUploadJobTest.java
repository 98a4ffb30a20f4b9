package com.dorvinia.squeak.common.base.manager.forum;

import android.app.Activity;

import com.dorvinia.squeak.backend.BackendUploads;
import com.dorvinia.squeak.backend.LongLinkServer;
import com.dorvinia.squeak.common.base.database.forum.dao.ZYForumPostDao;
import com.dorvinia.squeak.testing.JobSteps;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The forum post's media upload: the Flutter page's sendPostEvent (played here as the Dart side sends it through
 * FlutterBoost) hands a post with a picture to MediaUploadServiceManager; the back end gives an upload id for the
 * picture, the upload library sends it over the long link, the app asks for its address and sends the post with it.
 * The back end keeps the picture's bytes and the post that names it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumMediaUploadJobTest {

    @Test
    public void thePostsPictureReachesTheBackEnd() throws Exception {
        JobSteps.startTheBackEnd();
        Activity phone = JobSteps.logIn(false);
        assertTrue("the login opens the home", JobSteps.waitFor(phone::isFinishing, 10000, false));
        byte[] picture = new byte[40 * 1024];
        new Random(11).nextBytes(picture);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pier.jpg");
        Files.write(picked.toPath(), picture);

        Map<Object, Object> event = new HashMap<>();
        event.put("data", "{\"guildId\":\"200001\",\"channelId\":\"200205\",\"localId\":\"local-7\",\"content\":\"Gulls at the pier\","
                + "\"mediaList\":[{\"localPath\":\"" + picked.getPath() + "\",\"mediaType\":\"image\"}]}");
        assertEquals("the app hears the page's sendPostEvent", 1, FlutterBoost.instance().dispatchEventToNative("sendPostEvent", event));
        assertTrue("the post is stored among the channel's sending posts", JobSteps.waitFor(() -> ZYForumPostDao.INSTANCE
                .querySendingOrErrorPost("200001", "200205").stream().anyMatch(stored -> "local-7".equals(stored.getLocalId())), 5000, true));
        assertTrue("the back end keeps the post", JobSteps.waitFor(() -> post() != null, 20000, true));
        Matcher upload = Pattern.compile("/uploads/(\\d+)").matcher(post());
        assertTrue("the post names its picture's upload: " + post(), upload.find());
        assertArrayEquals(picture, BackendUploads.bytes(Long.parseLong(upload.group(1))));
        // the send's result is handled: the sent post's media cache is emptied
        assertTrue("the send result is handled", JobSteps.waitFor(() -> MediaCacheManager.getInstanceLazy().getUploadCacheList("local-7") != null
                && MediaCacheManager.getInstanceLazy().getUploadCacheList("local-7").isEmpty(), 10000, true));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static String post() {
        for (String post : LongLinkServer.posts("200001", "200205")) {
            if (post.startsWith("Gulls at the pier")) {
                return post;
            }
        }
        return null;
    }
}
