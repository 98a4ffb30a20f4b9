package com.dorvinia.lizhifm.sdk.platformtools.utils.audio;

/**
 * A song file chosen for recording: the background music or the sound effect that the record
 * manager mixes in. path is the file, tag the id the mixer reports it under, isSelected whether it
 * is the chosen background song.
 */
public class SongInfo {
    public String name;
    public String path;
    public long tag;
    public boolean isSelected;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /** The file's extension with its dot (".mp3"), or "" when the path has none. */
    public String getExtension() {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot);
    }
}
