/*
 * Picks a media folder for a file name and the file backend for the running Android version.
 * getFolderForName first uses getFileExtension to send names without an extension to Download. It
 * then matches the name's ending against fixed audio, video and image lists, in that order, and
 * falls back to Download when none matches.
 */
package com.zentezo.component.externalscoped;

import android.os.Build;

import com.zentezo.component.externalscoped.file.MediaStoreFileManager;
import com.zentezo.component.externalscoped.file.ScopedFileManager;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

class FileUtils2 {

    /**
     * displayName must not be null, since getFileExtension calls lastIndexOf on it. The lists are
     * matched with case-sensitive endsWith on the whole name, not on the extracted suffix, and the
     * first list with a matching entry wins. Example: "clip.mp4" passes the audio checks and
     * returns Movies.
     */
    static String getFolderForName(String displayName) {
        BlockTracer2.onMethodEnter(34180);
        String suffix = getFileExtension(displayName);

        // A name with no dot, only a leading dot (".mp3") or a trailing dot ("a.", empty suffix)
        // goes to Download.
        if (suffix == null || suffix.isEmpty()) {
            BlockTracer2.onMethodExit(34180);
            return ScopedTarget.DOWNLOAD_FOLDER;
        }

        // 音乐
        if (displayName.endsWith("mp3") || displayName.endsWith("wav") || displayName.endsWith("wma")
                        || displayName.endsWith("mpga") || displayName.endsWith("mpeg") || displayName.endsWith("mp2")
                        || displayName.endsWith("m4a") || displayName.endsWith("flac") || displayName.endsWith("mid")
                        || displayName.endsWith("midi") || displayName.endsWith("ota") || displayName.endsWith("m3u")
                        || displayName.endsWith("aac")) {
            BlockTracer2.onMethodExit(34180);
            return ScopedTarget.MUSIC_FOLDER;
        }

        // 电影
        if (displayName.endsWith("mp4") || displayName.endsWith("rmvb") || displayName.endsWith("3gpp")
                        || displayName.endsWith("3gp") || displayName.endsWith("3gpp2") || displayName.endsWith("3g2")
                        || displayName.endsWith("dl") || displayName.endsWith("dif") || displayName.endsWith("dv")
                        || displayName.endsWith("fli") || displayName.endsWith("m4v") || displayName.endsWith("ts")
                        || displayName.endsWith("mpg") || displayName.endsWith("mpe") || displayName.endsWith("VOB")
                        || displayName.endsWith("qt") || displayName.endsWith("mov") || displayName.endsWith("mxu")
                        || displayName.endsWith("webm") || displayName.endsWith("lsf") || displayName.endsWith("lsx")
                        || displayName.endsWith("mkv") || displayName.endsWith("mng") || displayName.endsWith("asf")
                        || displayName.endsWith("asx") || displayName.endsWith("wmv") || displayName.endsWith("wmx")
                        || displayName.endsWith("movie") || displayName.endsWith("avi")) {
            BlockTracer2.onMethodExit(34180);
            return ScopedTarget.MOVIES_FOLDER;
        }

        // 图片
        if (displayName.endsWith("jpg") || displayName.endsWith("webp") || displayName.endsWith("bmp")
                || displayName.endsWith("gif") || displayName.endsWith("ico") || displayName.endsWith("cur")
                || displayName.endsWith("jpeg") || displayName.endsWith("jpe") || displayName.endsWith("pcx")
                || displayName.endsWith("svg") || displayName.endsWith("svgz") || displayName.endsWith("wbmp")
                || displayName.endsWith("cdr") || displayName.endsWith("jng") || displayName.endsWith("psd")
                || displayName.endsWith("pbm") || displayName.endsWith("rgb") || displayName.endsWith("heic")
                || displayName.endsWith("xbm") || displayName.endsWith("xwd") || displayName.endsWith("png")) {
            BlockTracer2.onMethodExit(34180);
            return ScopedTarget.PICTURES_FOLDER;
        }

        // Any other extension, for example "report.pdf", also lands in Download; this method never
        // returns Documents.
        BlockTracer2.onMethodExit(34180);
        return ScopedTarget.DOWNLOAD_FOLDER;
    }

    /**
     * Android 版本在Q之后用MediaStoreFileManager
     *
     * @return
     */
    public static IFile getFileOperations() {
        BlockTracer2.onMethodEnter(34179);
        // From Android 10 (API 29) on, the shared MediaStoreFileManager from getInstance is
        // returned. Older versions get a new ScopedFileManager on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStoreFileManager fileManager = MediaStoreFileManager.getInstance();
            BlockTracer2.onMethodExit(34179);
            return fileManager;
        } else {
            ScopedFileManager fileManager = new ScopedFileManager();
            BlockTracer2.onMethodExit(34179);
            return fileManager;
        }
    }

    /**
     * Returns the text after the last dot, or null when there is no dot or the only dot is the
     * first character. Examples: "a.b.mp3" gives "mp3" and ".nomedia" gives null.
     */
    static String getFileExtension(String path) {
        BlockTracer2.onMethodEnter(34181);
        int lastDot = path.lastIndexOf('.');
        if (lastDot > 0) {
            String substring = path.substring(lastDot + 1);
            BlockTracer2.onMethodExit(34181);
            return substring;
        }
        BlockTracer2.onMethodExit(34181);
        return null;
    }

}
