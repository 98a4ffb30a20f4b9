/*
 * Horizontal row with a seekbar that mirrors and controls the music stream volume. On construction
 * the bar's range and position are read from AudioManager. A user drag is written back to the
 * stream only when the touch ends, while a receiver, registered only while the view is attached,
 * moves the bar whenever the system announces a music volume change.
 */
package com.dorvinia.lizhifm.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.util.ShareCommonUtils;

public class ShareVolumeSettingView extends LinearLayout implements LZSeekBar.OnSeekBarChangeListener
{
    /**
     * Action and extra names of the system volume-changed broadcast, used for the intent filter
     * and the stream-type check.
     */
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    public static final String EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE";
    
    private class VolumeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals(VOLUME_CHANGED_ACTION))
            {
                // A missing extra yields 0, which is not STREAM_MUSIC, so such broadcasts are
                // ignored.
                int streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, 0);
                if (AudioManager.STREAM_MUSIC == streamType)
                {
                    AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    // The current volume is read back from AudioManager rather than from the
                    // intent's value extra.
                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    mVolumeSeekbar.setProgress(volume);
                }
            }
        }
       
    }
    
    private VolumeReceiver mVolumeReceiver;

    private LZSeekBar mVolumeSeekbar;

    public ShareVolumeSettingView(Context context)
    {
        this(context, null);
    }

    public ShareVolumeSettingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Keeps the row at least 56 dp high.
        setMinimumHeight(ShareCommonUtils.dipToPx(context, 56.0F));

        inflate(context, R.layout.share_view_volume_settings, this);
        mVolumeSeekbar = (LZSeekBar) findViewById(R.id.volume_seekbar);
        mVolumeSeekbar.setOnSeekBarChangeListener(this);
        initVolumnSeekbar();
        
        // Created here but registered only in onAttachedToWindow.
        mVolumeReceiver = new VolumeReceiver();
    }
    

    private void initVolumnSeekbar()
    {
    	AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    	int maxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	int volumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    	// Range is 0 to the stream maximum, so each progress step equals one volume step.
    	mVolumeSeekbar.setMax(maxVolumn);
    	mVolumeSeekbar.setProgress(volumn);
    }

    @Override
    public void onProgressChanged(LZSeekBar seekBar, float progress, boolean fromUser)
    {

    }

    @Override
    public void onStartTrackingTouch(LZSeekBar seekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(LZSeekBar seekBar)
    {
    	AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    	// The float progress is truncated to a whole volume step; flags 0 change the volume
    	// without showing the system volume UI.
    	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)seekBar.getProgress(), 0);
    }
    
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VOLUME_CHANGED_ACTION);
        // Registration is paired with onDetachedFromWindow, so the receiver is live only while the
        // view is on screen and is never unregistered without first being registered.
        getContext().registerReceiver(mVolumeReceiver, intentFilter);
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mVolumeReceiver);
    }
}
