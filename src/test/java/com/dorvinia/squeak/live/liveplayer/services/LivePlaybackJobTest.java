package com.dorvinia.squeak.live.liveplayer.services;

import com.dorvinia.lizhifm.liveplayer.RtmpPlayThread;
import com.dorvinia.squeak.live.liveplayer.LiveEngine;
import com.dorvinia.squeak.live.liveplayer.LivePlayer;
import com.dorvinia.squeak.live.liveplayer.LivePlayerHelper;
import com.dorvinia.squeak.testing.JobSteps;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The live playback job: a party's stream is played as the party room hands its url on (LiveEngine.playStream,
 * PartyRoomFragment.onPullStreamUrl), by the live player in LivePlayerService (the ":player" process's service, bound
 * by the engine); the stream comes from an HTTP server on this machine and its samples reach the audio track. The
 * system's part: the stream receiver's native part is a test shadow (ShadowJNIRtmpDump).
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlaybackJobTest {

    private HttpServer mServer;

    @Test
    public void aPartyStreamPlaysInTheLivePlayerService() throws Exception {
        byte[] stream = new byte[44100 * 4 * 3]; // three seconds of a hum, 16-bit stereo
        for (int i = 0; i < stream.length / 4; i++) {
            short s = (short) (4000 * Math.sin(i * 0.06));
            stream[4 * i] = stream[4 * i + 2] = (byte) s;
            stream[4 * i + 1] = stream[4 * i + 3] = (byte) (s >> 8);
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 5);
        mServer.createContext("/live/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(stream);
            }
        });
        mServer.start();
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        });
        JobSteps.handOverBinder(LivePlayerService.class);

        String url = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/live/500001";
        LiveEngine engine = LivePlayerHelper.getInstance().getLiveEngine();
        engine.playStream(500001, url);
        assertTrue("the stream plays", waitFor(() -> engine.getState() == LivePlayer.STATE_PLAYING));
        assertEquals(url, engine.getUrl());
        assertEquals(500001, engine.getLiveId());
        assertTrue("its samples reach the audio track", waitFor(() -> played.size() >= 8192));
        synchronized (played) {
            byte[] heard = played.toByteArray();
            assertTrue("as the stream sent them", Arrays.equals(Arrays.copyOf(stream, heard.length), heard));
        }

        // paused, then stopped: the paused play thread wakes and ends, releasing its track and stream
        engine.pause();
        assertTrue("it pauses", waitFor(() -> playThread(Thread.State.WAITING)));
        engine.stop();
        assertTrue("the stop ends the paused play thread", waitFor(() -> !playThread(null)));
    }

    /** The live player's play thread is running, in the given state (null: in any). */
    private static boolean playThread(Thread.State state) {
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t instanceof RtmpPlayThread && (state == null || t.getState() == state));
    }

    @After
    public void stop() throws Exception {
        LivePlayerHelper.getInstance().getLiveEngine().stop();
        if (mServer != null) {
            mServer.stop(0);
        }
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 15000, true);
    }
}
