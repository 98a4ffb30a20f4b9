package com.dorvinia.lizhifm.sdk.platformtools.utils.audio;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The record manager picks the decoder from a song's extension: ".mp3" or another one, "" when the file
 * name has none.
 */
public class SongInfoTest {

    private static SongInfo song(String path) {
        SongInfo info = new SongInfo();
        info.path = path;
        return info;
    }

    @Test
    public void extensionComesFromTheFileName() {
        assertEquals(".mp3", song("/sdcard/music/a.mp3").getExtension());
        assertEquals(".m4a", song("/sdcard/music.dir/b.m4a").getExtension());
        assertEquals("", song("/sdcard/music.dir/noext").getExtension());
        assertEquals("", song(null).getExtension());
    }
}
