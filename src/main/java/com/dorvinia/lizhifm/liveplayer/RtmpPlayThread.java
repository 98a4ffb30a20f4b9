/*
 * Plays a live RTMP stream by reading PCM chunks from a native JNIRtmpDump reader on this thread
 * and writing them to a 44.1 kHz stereo 16-bit AudioTrack. setDataSource must run before start,
 * since run passes mUri and mBufferMs to rtmpInit. After each successful init the loop puts itself
 * in the paused state, so sound starts only once another thread calls resumeRtmp. pauseRtmp,
 * resumeRtmp and stopRtmp only change flags and wake the loop through lock. mRtmpLock keeps the
 * read step and destroyRtmp's release of the track and reader from overlapping. However the loop
 * ends, run's finally calls destroyRtmp.
 */
package com.dorvinia.lizhifm.liveplayer;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;

import com.dorvinia.lizhifm.liveutilities.JNIRtmpDump;
import com.dorvinia.lizhifm.sdk.platformtools.JNICrashCapture;
import com.dorvinia.lizhifm.sdk.platformtools.LizhiFMExternalPath;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.AppInfoUtils;

public class RtmpPlayThread extends Thread {

	/**
	 * Both codes are error values for the listener; LIVE_MEDIA_INIT_ERROR is sent through onPause
	 * when init fails repeatedly and when no data ever arrives.
	 */
	public static final int LIVE_MEDIA_INIT_ERROR = 201;
	public static final int LIVE_MEDIA_PLAY_ERROR = 202;
    int							mAudioType = 0;
	private RTMPPlayer mRtmpPlayer;
	private Context mContext;
	private String mUri;
	private boolean mPauseRtmp;
	private AudioTrack mAudioTrack = null;
	private int mAudioMinBufSize;
	private int mAudioBufSize;
	private JNIRtmpDump mRtmpDump = null;
	private boolean mStopRtmp = false;
	private int dataLenCnt = 0;
	private long bufferTime = 0;
	private long reqTime = 0;
	private long respTime = 0;
	private long actTime = 0;
	private long size = 0;
	private RTMPPlayer.OnRTMPTheadListener mRTMPTheadListener;
	/**
	 * Starts at 0, so the first chunk written triggers a report at once; after that the gap
	 * between reports is more than REPORT_DURATION.
	 */
	private long mReportDataTime;
	
	public RtmpPlayThread(Context context, RTMPPlayer rtmpPlayer, int audioType) {
		mContext = context;
		mStopRtmp = false;
		mRtmpPlayer = rtmpPlayer;
		mAudioType = audioType;
	}

	public void setRTMPErrorListener(RTMPPlayer.OnRTMPTheadListener listener) {
		mRTMPTheadListener = listener;
	}
	
	public static int SAMPLERATE = 44100;
	private static int CHANNELS = AudioFormat.CHANNEL_OUT_STEREO;
	/**
	 * Milliseconds between reportData calls.
	 */
	private static long REPORT_DURATION = 1 * 1000;

	/**
	 * Doubles the minimum size until it reaches at least 20000 bytes, for example 3528, then 7056,
	 * 14112 and 28224. It is only called with a positive size, so the recursion ends.
	 */
	private static int audioTrackBufCal(int mAudioMinBuf) {
		if (mAudioMinBuf < (20 * 1000))
			return audioTrackBufCal(2 * mAudioMinBuf);
		else
			return mAudioMinBuf;
	}

	private byte[] pcmDataBuf;
	private byte[] outBuf;

	private void byteToShort(byte[] dataSrc, short[] dataDst, int len) {
		for (int i=0; i<len/2; i++)
		{
			dataDst[i] = 0;
			dataDst[i] |= (short)(dataSrc[i*2] << 8);
			dataDst[i] |= (short)(dataSrc[i*2+1]);
		}
	};
	
	/**
	 * Hands the first len bytes to dataDst and moves the rest to the front of dataSrc. The last
	 * len bytes of dataSrc keep their old values; with length 10 and len 4, slots 6 to 9 are
	 * unchanged.
	 */
	private void moveArray(byte[] dataSrc, byte[] dataDst, int len) {
		System.arraycopy(dataSrc, 0, dataDst, 0, len);
		System.arraycopy(dataSrc, len, dataSrc, 0, dataSrc.length-len);
	};

	private AudioTrack creatAudioTrack() {
		mAudioMinBufSize = AudioTrack.getMinBufferSize(SAMPLERATE, CHANNELS, AudioFormat.ENCODING_PCM_16BIT);
		// A zero or negative size is an error result from getMinBufferSize, and no track is built.
		if (mAudioMinBufSize > 0) {
			mAudioBufSize = audioTrackBufCal(mAudioMinBufSize);
			AudioTrack audiotrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLERATE, CHANNELS, AudioFormat.ENCODING_PCM_16BIT, mAudioBufSize, AudioTrack.MODE_STREAM);
			// A track that fails to initialize is dropped and null is returned, the same as a size
			// failure.
			if (audiotrack.getState() == AudioTrack.STATE_INITIALIZED) {
				return audiotrack;
			}
		}

		return null;
	}

	/**
	 * Only sets the flag and wakes a paused loop. The loop sees the flag at its next check, and
	 * run's finally releases the resources.
	 */
	public void stopRtmp() {
		mStopRtmp = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}
	
	public void destroyRtmp() {
		Ln.d("RtmpPlayThread destroyRtmp");
		mStopRtmp =true;
		synchronized (lock) {
			lock.notifyAll();
		}
		// Holding mRtmpLock means the track and reader are not released while the loop is inside a
		// read.
		synchronized (mRtmpLock)
		{
			if (mAudioTrack != null) {
				mAudioTrack.stop();
				mAudioTrack.release();
				mAudioTrack = null;
			}

			if (mRtmpDump != null) {
				mRtmpDump.rtmpRelease();
				mRtmpDump = null;
			}
		}
		
		// Resets the report counters; reqTime is left as it is.
		bufferTime = 0;
		respTime = 0;
		actTime = 0;
		size = 0;
		bufferCount = 0;
	}
	
	/**
	 * Static, so once any thread has started crash capture, threads that run later skip it.
	 */
	public static  boolean isCrashCapture = false;
    private int bufferCount;
	
	@Override
	public void run() {
		// Tries twice; if both attempts fail, run ends without any listener callback or loop.
		mAudioTrack = creatAudioTrack();
		if (mAudioTrack == null)
			mAudioTrack = creatAudioTrack();
		if (mAudioTrack != null) {
			
			if (!isCrashCapture) {
				
				JNICrashCapture.initial(LizhiFMExternalPath.getNativeCachePath(AppInfoUtils.getVersionNameFromManifest(mContext), 2));
				
				Ln.e("JNICrashCapture rtmp stream play thread start to run!");
				
				isCrashCapture = true;
				
			}
			
			if (mRTMPTheadListener != null) {
				mRTMPTheadListener.onPrepare();
			}
			Ln.e("rtmp stream play thread start to run!");
			
			int initFailed = 0;
			synchronized (mRtmpLock) {		
				mRtmpDump = new JNIRtmpDump();
				mRtmpDump.setRTMPTheadListener(mRTMPTheadListener);
				// Set only once, so later re-inits keep the time of the first request for
				// reporting.
				if(reqTime == 0)
					reqTime = System.currentTimeMillis();
				int res = mRtmpDump.rtmpInit(mUri, mBufferMs);
				// A result of -1 marks the reader as not alive, and the loop's re-init path
				// retries. This first failure already counts toward the limit of three.
				if (res == -1) {
					initFailed ++;
					//检查结果
					mRtmpDump.setAlive(false);
					Ln.d("RtmpPlayThread rtmpInit res = " + res);
				}
                else
                {
                	initFailed = 0;
					mRtmpDump.setAlive(true);
                	// Starts in the paused state; the loop waits on lock until resumeRtmp clears
                	// the flag.
                	mPauseRtmp = true;
    				if (mRTMPTheadListener != null) {
    					mRTMPTheadListener.onPrepared();
    				}
    				Ln.d("RtmpPlayThread rtmpInit res = " + res);
                }
            }

            long dataLenCnt = 0;
            long readFailed = 0;
            try {
            	do {
        			// Blocks on lock until resumeRtmp or a stop notifies. The track is played again
        			// after, as a resumeRtmp that came before the pause leaves it paused.
        			if(mPauseRtmp && mAudioTrack != null) {
        				mAudioTrack.pause();
        				synchronized (lock) {
        					while (mPauseRtmp && !mStopRtmp)
        						lock.wait();
        				}
        				if (mStopRtmp)
        					break;
        				mAudioTrack.play();
        			}
        			
        			synchronized (mRtmpLock) {
        				// Re-init path, with a 200 ms pause between failed attempts. Tracing a
        				// failed first init: initFailed goes from 1 to 2 and the loop continues,
        				// then reaches 3 and onPause(LIVE_MEDIA_INIT_ERROR) is sent and the loop
        				// ends. With no listener it keeps retrying until stopped.
        				if (!mRtmpDump.isAlive())
        				{
        					int res = mRtmpDump.rtmpInit(mUri, mBufferMs);
        					if (res == -1) {
        						initFailed ++;
        						//检查结果
        						mRtmpDump.setAlive(false);
        						Ln.e("RtmpPlayThread rtmpInit res = " + res);
        						if(mStopRtmp)
        							break;
        						sleep(200);
        						if (initFailed < 3)
        							continue;
        						//回调
        						else  {
        							if (mRTMPTheadListener != null) {
        								mRTMPTheadListener.onPause(LIVE_MEDIA_INIT_ERROR);
        								Ln.e("RtmpPlayThread rtmpInit failed callback");
        								break;
        							}
        							continue;
        						}		
        							
        					}
        					Ln.d("RtmpPlayThread rtmpInit res = " + res);
        					initFailed = 0;
        					mRtmpDump.setAlive(true);
        				    // Each successful re-init pauses playback again until the next
        				    // resumeRtmp.
        				    mPauseRtmp = true;
        					if (mRTMPTheadListener != null) {
        						mRTMPTheadListener.onPrepared();
        					}
        				}
        				long startTime = System.currentTimeMillis();
        				if (mRtmpDump != null)  {
        					pcmDataBuf = mRtmpDump.rtmpRead();
        					// Only the time spent in rtmpRead is added, which is what reportData
        					// sends as bufferTime.
        					bufferTime += (System.currentTimeMillis() - startTime);
        					if(respTime == 0) {
        						respTime = System.currentTimeMillis();
        					}
        				}
        				
        				if(mRtmpDump != null && pcmDataBuf != null) {
        					// Chunks of 8 bytes or fewer are dropped without being counted and
        					// without the 200 ms sleep.
        					if (pcmDataBuf.length > 8)  {
        						mAudioTrack.write(pcmDataBuf, 0, pcmDataBuf.length);
        						dataLenCnt++;
        						if(actTime == 0) {
        							actTime = System.currentTimeMillis();
        						}
        					    size += pcmDataBuf.length;
        						bufferCount++;
        						
        						// This local dataLenCnt hides the field, so onPlay fires once per
        						// run, at the first chunk written.
        						if (mRTMPTheadListener != null && dataLenCnt == 1) {
        							mRTMPTheadListener.onPlay();
        						}
        						
    	        				if (mRTMPTheadListener != null && 
    	        			    		(System.currentTimeMillis() - mReportDataTime) > REPORT_DURATION)
    	        				{
    	        					// bufferTime, bufferCount and size are totals per report
    	        					// period and are reset after each call; the three timestamps
    	        					// are kept.
    	        					mRTMPTheadListener.reportData(reqTime, respTime, actTime, bufferCount, bufferTime, size);
    	        					
	    	        				mReportDataTime = System.currentTimeMillis();
	    	        				bufferTime = 0;
	    	        				bufferCount = 0;
	    	        				size = 0;
    	        				}
        						
    						}
            			} else if(mRtmpDump == null || pcmDataBuf == null) {
            				// Read failures only count while nothing has been written yet. Eight
            				// null reads, about 1.6 s given the sleeps, end the loop with onPause
            				// if a listener is set. After data has flowed, null reads just sleep
            				// and retry.
            				if (dataLenCnt == 0 && pcmDataBuf == null) {
            					readFailed++;
                				if (readFailed >= 8) {
                					if (mRTMPTheadListener != null) {
                						mRTMPTheadListener.onPause(LIVE_MEDIA_INIT_ERROR);
                						Ln.e("RtmpPlayThread rtmpInit suc but read data failed!");
                						
                						break;
                					}			
                				}
            				}
            				
            				sleep(200);
            			}
        			}
        		} while (!mStopRtmp);  // while end
			                                                               
    			
            } catch (Exception e) {
                Ln.e("jdoe rtmp thread error!" + e);
                if (mRTMPTheadListener != null) {
					mRTMPTheadListener.onError(String.valueOf(e));
				}
			} finally {
				try {
					Ln.e("jdoe rtmp destroy! mStopRtmp = " + mStopRtmp);
					destroyRtmp();
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
		}
	}

	private int mBufferMs;

	/**
	 * Keeps only the string form of the URI, which every rtmpInit call uses.
	 */
	public void setDataSource(Context context, Uri uri, int bufferMs) {
		mContext = context;
		mUri = uri.toString();
		mBufferMs = bufferMs;
	}

	/**
	 * Only sets the flag; the loop pauses the track at the top of its next pass.
	 */
	public synchronized void pauseRtmp() {
		mPauseRtmp = true;
	}

	/**
	 * Plays the track at once and wakes the loop, which plays it again after the wait; run is the
	 * only thread that waits on lock.
	 */
	public synchronized void resumeRtmp() {
		mPauseRtmp = false;
		if (mAudioTrack != null) {
			mAudioTrack.play();
		}
		synchronized(lock) {
		      lock.notify();     // 利用notify解除阻塞的wait()         
		}
	}

	/**
	 * Combines Thread.isAlive with both flags, so a started thread waiting for resumeRtmp reports
	 * false.
	 */
	public boolean isPlaying() {
		if (isAlive() && !mPauseRtmp && !mStopRtmp) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * lock only carries the pause wait and its wakeups. The zero-length array is used only as a
	 * monitor for the track and reader.
	 */
	private Object lock = new Object();
	private byte[] mRtmpLock = new byte[0];

}
