/*
 * Forwards cutting requests to a new Transcoding job and playback requests to a single
 * AudioCutReplay. The listener is passed on only when cutAudioWithFilePath or startPlayAudioFile
 * is called, so it must be set before those calls. Because the one replay instance is a Thread,
 * startPlayAudioFile can begin playback only once per engine.
 */
package com.dorvinia.lizhifm.video;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.video.AudioSegmentCut.Transcoding;

public class AudioSegmentEngine extends Thread {

    private AudioSegmentCutListener audioListener;
    private AudioCutReplay replay = new AudioCutReplay();

    private String mInFilePath;
    private String mOutFilePath;
    private float mFromTimeSec;
    private float mTimeLengthSec;

    public AudioSegmentEngine() {

    }

    public void cutAudioWithFilePath(String inFilePath, float fromTimeSec, float timeLengthSec,
                                     String outFilePath) {
        BlockTracer2.enter(19758);
        mInFilePath = inFilePath;
        mOutFilePath = outFilePath;
        mFromTimeSec = fromTimeSec;
        mTimeLengthSec = timeLengthSec;
        Transcoding tc =
                new Transcoding(mInFilePath, mFromTimeSec, mTimeLengthSec + 0.5f, mOutFilePath);
        // initTrans receives the current listener before startTrans runs the job.
        tc.initTrans(audioListener);
        tc.startTrans();
        BlockTracer2.exit(19758);
    }

    public void pausePlayAudioFile() {
        BlockTracer2.enter(19760);
        if (replay != null) {
            replay.pauseReplay();
        }
        BlockTracer2.exit(19760);
    }

    public void resumePlayAudioFile() {
        BlockTracer2.enter(19761);
        if (replay != null) {
            replay.resumeReplay();
        }
        BlockTracer2.exit(19761);
    }

    public void setAudioSegmentListener(AudioSegmentCutListener audioListener) {
        BlockTracer2.enter(19757);
        Ln.e("AudioSegmentEngine setAudioSegmentListener listener = " + audioListener);
        this.audioListener = audioListener;
        BlockTracer2.exit(19757);
    }

    public void startPlayAudioFile(String filePath, float fromSec) {
        BlockTracer2.enter(19759);
        if (replay != null) {
            // The listener is copied at each start, so a later setAudioSegmentListener does not
            // reach a replay that is already running.
            replay.setRecordReplayListener(audioListener);
            // Seconds become milliseconds, truncated toward zero: 2.5f gives 2500.
            replay.startReplayWithTime(filePath, (long) (fromSec * 1000));
        }
        BlockTracer2.exit(19759);
    }

    public void stopPlayAudioFile() {
        BlockTracer2.enter(19762);
        if (replay != null) {
            // May block for up to about 300 ms while the replay thread acknowledges the stop.
            replay.stopReplay();
        }
        BlockTracer2.exit(19762);
    }

    public void startVolumeIndicate(float miliSec) {

    }

    public void stopVolumeIndicate() {

    }
}
