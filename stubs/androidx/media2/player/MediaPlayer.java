// Small working replacement for androidx.media2's MediaPlayer (media2-player is not served), written from its caller
// ZYVoicePlayer2 and its play/stop actions: plays one media item with android.media.MediaPlayer and reports the
// media2 player states (idle, paused, playing, error).
package androidx.media2.player;

import android.content.Context;
import android.media.AudioAttributes;

import androidx.media.AudioAttributesCompat;
import androidx.media2.common.MediaItem;
import androidx.media2.common.SessionPlayer;
import androidx.media2.common.UriMediaItem;

import java.io.Closeable;

public class MediaPlayer implements Closeable {

    private final Context mContext;
    private android.media.MediaPlayer mPlayer = new android.media.MediaPlayer();
    private int mPlayerState = SessionPlayer.PLAYER_STATE_IDLE;
    private MediaItem mMediaItem;
    private boolean mPrepared;

    public MediaPlayer(Context context) {
        mContext = context;
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            mPlayerState = SessionPlayer.PLAYER_STATE_ERROR;
            return true;
        });
        mPlayer.setOnCompletionListener(mp -> {
            if (!mp.isLooping()) {
                mPlayerState = SessionPlayer.PLAYER_STATE_PAUSED;
            }
        });
    }

    public int getPlayerState() {
        return mPlayerState;
    }

    public void setAudioAttributes(AudioAttributesCompat attributes) {
        mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(attributes.getContentType())
                .setLegacyStreamType(attributes.getLegacyStreamType())
                .build());
    }

    public void setMediaItem(MediaItem item) {
        mMediaItem = item;
        try {
            if (item instanceof UriMediaItem) {
                mPlayer.setDataSource(mContext, ((UriMediaItem) item).getUri());
            }
        } catch (Exception e) {
            mPlayerState = SessionPlayer.PLAYER_STATE_ERROR;
        }
    }

    public void prepare() {
        if (mMediaItem == null || mPlayerState == SessionPlayer.PLAYER_STATE_ERROR) {
            return;
        }
        try {
            mPlayer.prepare();
            mPrepared = true;
            mPlayerState = SessionPlayer.PLAYER_STATE_PAUSED;
        } catch (Exception e) {
            mPlayerState = SessionPlayer.PLAYER_STATE_ERROR;
        }
    }

    public void setRepeatMode(int repeatMode) {
        mPlayer.setLooping(repeatMode != SessionPlayer.REPEAT_MODE_NONE);
    }

    public void play() {
        if (!mPrepared || mPlayerState == SessionPlayer.PLAYER_STATE_ERROR) {
            return;
        }
        mPlayer.start();
        mPlayerState = SessionPlayer.PLAYER_STATE_PLAYING;
    }

    public void reset() {
        mPlayer.reset();
        mMediaItem = null;
        mPrepared = false;
        mPlayerState = SessionPlayer.PLAYER_STATE_IDLE;
    }

    @Override
    public void close() {
        mPlayer.release();
        mMediaItem = null;
        mPrepared = false;
    }
}
