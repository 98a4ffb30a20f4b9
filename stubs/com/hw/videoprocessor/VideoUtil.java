// Small working replacement for VideoProcessor's track helper (com.hw.videoprocessor.VideoUtil, not served),
// written from its caller ReportUserDialog: selectTrack(extractor, audio) gives the index of the extractor's first audio
// track (audio true) or video track (audio false), or -1 when it has none.
package com.hw.videoprocessor;

import android.media.MediaExtractor;
import android.media.MediaFormat;

public class VideoUtil {

    public static int selectTrack(MediaExtractor extractor, boolean audio) {
        String prefix = audio ? "audio/" : "video/";
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }
}
