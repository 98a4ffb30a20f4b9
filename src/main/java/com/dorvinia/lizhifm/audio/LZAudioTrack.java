/*
 * Wraps an Android AudioTrack that streams 16-bit PCM to the music stream. initTrack must run
 * first: it maps the channel count to a mask, grows the platform minimum buffer by doubling until
 * it reaches at least 20000 bytes, creates the track and starts playback. The play methods write
 * into that track and drop data when no track exists. releaseTrack stops and frees the track and
 * clears the field, so later writes are ignored and initTrack can be called again.
 */
package com.dorvinia.lizhifm.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class LZAudioTrack {
    private AudioTrack mAudioTrack = null;
    private int mSampleRate = 44100;
    private int mChannels = 2;
    private int mChannelMode = AudioFormat.CHANNEL_IN_STEREO;

    // Doubles the buffer size until it reaches at least 20000 bytes
    private static int audioTrackBufCal(int bufSize) {
        BlockTracer2.enter(20008);
        // Example: a minimum of 3528 becomes 7056, then 14112, then 28224, and stops there; a size
        // already at 20000 or more is returned unchanged. Only positive input ends the recursion,
        // which is why the caller passes this method only sizes above zero.
        if (bufSize < 20000) {
            bufSize = audioTrackBufCal(bufSize * 2);
        }
        BlockTracer2.exit(20008);
        return bufSize;
    }


    private AudioTrack creatAudioTrack(int rate, int channel) {
        BlockTracer2.enter(20007);
        int minSize = AudioTrack.getMinBufferSize(rate, channel, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a non-positive error value for unsupported parameters, and in
        // that case no track is built and null is returned.
        if (minSize > 0) {
            minSize = audioTrackBufCal(minSize);
            // The size is in bytes, and MODE_STREAM means audio is fed later through write calls.
            AudioTrack audiotrack = new AudioTrack(AudioManager.STREAM_MUSIC, rate, channel, AudioFormat.ENCODING_PCM_16BIT, minSize, AudioTrack.MODE_STREAM);
            // Any state other than STATE_INITIALIZED yields null.
            if (audiotrack.getState() == AudioTrack.STATE_INITIALIZED) {
                BlockTracer2.exit(20007);
                return audiotrack;
            }
        }
        BlockTracer2.exit(20007);
        return null;
    }

    public void initTrack(int sampleRate, int channelCount) {
        BlockTracer2.enter(20003);
        mSampleRate = sampleRate;
        mChannels = channelCount;
        // Any count other than 1 or 2 keeps the previous channel mask, while mChannels still
        // records the given count.
        if (channelCount == 1) {
            mChannelMode = AudioFormat.CHANNEL_OUT_MONO;
        } else if (channelCount == 2) {
            mChannelMode = AudioFormat.CHANNEL_IN_STEREO;
        }

        mAudioTrack = creatAudioTrack(mSampleRate, mChannelMode);
        // On failure the field stays null, so playTrackShort and playTrackByte then do nothing.
        if (mAudioTrack == null) {
            BlockTracer2.exit(20003);
            return;
        }
        mAudioTrack.play();
        BlockTracer2.exit(20003);
    }

    public void playTrackShort(short[] data, int length) {
        BlockTracer2.enter(20004);
        if (mAudioTrack != null) {
            // In stream mode this write blocks until the samples are queued, so it runs on the
            // caller's thread.
            mAudioTrack.write(data, 0, length);
        }
        BlockTracer2.exit(20004);
    }

    public void playTrackByte(byte[] data, int length) {
        BlockTracer2.enter(20005);
        if (mAudioTrack != null) {
            mAudioTrack.write(data, 0, length);
        }
        BlockTracer2.exit(20005);
    }

    public void releaseTrack() {
        BlockTracer2.enter(20006);
        if (mAudioTrack != null) {
            // Stop comes before release, and nulling the field afterwards makes a second
            // releaseTrack call do nothing.
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
        BlockTracer2.exit(20006);
    }

}
