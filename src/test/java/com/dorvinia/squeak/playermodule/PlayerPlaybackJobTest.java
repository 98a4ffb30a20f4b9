package com.dorvinia.squeak.playermodule;

import com.dorvinia.squeak.common.base.bean.PlayingData;
import com.dorvinia.squeak.common.base.listener.PlayerStateResponse;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.router.provider.player.IPlayerService;
import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The playback job: a voice file is played through the player module's router service (IPlayerService, as the app's
 * screens call it), which binds MediaPlayerService; the service's state comes back to the app's state listeners
 * (3, playing; then 4, paused after playOrPause). The system's part: the file's length for Android's MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPlaybackJobTest {

    @Test
    public void aVoiceFilePlaysThroughThePlayerServiceAndItsStateComesBack() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        JobSteps.handOverBinder(MediaPlayerService.class);
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.aac");
        Files.write(voice.toPath(), new byte[4096]);
        String url = "file://" + voice.getAbsolutePath();
        List<Integer> states = new CopyOnWriteArrayList<>();
        ModuleServiceUtil.PlayerService.playerStateController.addResponse(new PlayerStateResponse() {
            public void fireStateChange(String tag, int state, long curPos, boolean isExit) { states.add(state); }
            public void fireEventChange(String tag, int event) { }
            public void fireOnError(String tag, int what) { }
            public void fireOnBufferingUpdate(String tag, float percent) { }
            public void fireOnPlayingChanged(PlayingData data, boolean show) { }
        });

        IPlayerService player = ModuleServiceUtil.PlayerService.player;
        player.init();
        player.playTrack(url, true);
        assertTrue("the track plays", waitFor(player::isPlaying));
        assertEquals(url, player.getUrl());
        assertEquals("with the file's length", 60000, player.getDuration());
        assertTrue("the listeners hear it play", waitFor(() -> states.contains(3)));

        player.playOrPause();
        assertTrue("a toggle pauses it", waitFor(() -> !player.isPlaying()));
        assertTrue("and the listeners hear the pause", waitFor(() -> states.get(states.size() - 1) == 4));
        assertFalse(player.isPlaying());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
