package com.dorvinia.lizhifm.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.nio.ByteBuffer;

/**
 * Cutting a segment out of an audio file (written from AudioSegmentEngine): Transcoding copies the
 * audio samples from fromTimeSec for timeLengthSec seconds of the input file into an MP4 (AAC)
 * output file, on its own thread, without re-encoding. The listener hears the progress (0..1) and
 * the end.
 */
public class AudioSegmentCut {

    public static class Transcoding implements Runnable {

        private final String mInFilePath;
        private final float mFromTimeSec;
        private final float mTimeLengthSec;
        private final String mOutFilePath;
        private AudioSegmentCutListener mListener;

        public Transcoding(String inFilePath, float fromTimeSec, float timeLengthSec, String outFilePath) {
            mInFilePath = inFilePath;
            mFromTimeSec = fromTimeSec;
            mTimeLengthSec = timeLengthSec;
            mOutFilePath = outFilePath;
        }

        public void initTrans(AudioSegmentCutListener listener) {
            mListener = listener;
        }

        public void startTrans() {
            new Thread(this, "AudioSegmentCut").start();
        }

        @Override
        public void run() {
            MediaExtractor extractor = new MediaExtractor();
            MediaMuxer muxer = null;
            try {
                extractor.setDataSource(mInFilePath);
                int track = -1;
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    if (mime != null && mime.startsWith("audio/")) {
                        track = i;
                        break;
                    }
                }
                if (track < 0) {
                    Ln.e("AudioSegmentCut no audio track in %s", mInFilePath);
                    return;
                }
                extractor.selectTrack(track);
                MediaFormat format = extractor.getTrackFormat(track);
                muxer = new MediaMuxer(mOutFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                int outTrack = muxer.addTrack(format);
                muxer.start();
                long startUs = (long) (mFromTimeSec * 1000000L);
                long endUs = startUs + (long) (mTimeLengthSec * 1000000L);
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                while (true) {
                    int size = extractor.readSampleData(buffer, 0);
                    long time = extractor.getSampleTime();
                    if (size < 0 || time < 0 || time > endUs) {
                        break;
                    }
                    info.offset = 0;
                    info.size = size;
                    info.presentationTimeUs = Math.max(0, time - startUs);
                    info.flags = extractor.getSampleFlags();
                    muxer.writeSampleData(outTrack, buffer, info);
                    if (mListener != null && endUs > startUs) {
                        mListener.onAudioPlayAndDisplayDidPlayProgress((time - startUs) / (float) (endUs - startUs));
                    }
                    extractor.advance();
                }
            } catch (Exception e) {
                Ln.e(e);
            } finally {
                extractor.release();
                if (muxer != null) {
                    try {
                        muxer.stop();
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                    muxer.release();
                }
                if (mListener != null) {
                    mListener.onAudioPlayAndDisplayDidPlayFinish();
                }
            }
        }
    }
}
