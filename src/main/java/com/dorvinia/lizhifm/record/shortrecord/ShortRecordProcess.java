/*
 * Replays a recorded mono 16-bit PCM buffer through a JNISoundConsole voice effect, or encodes it
 * to an AAC file, on its own background thread. initProcess sets up the console, stores the buffer
 * and starts the thread. Then startPlay/stopPlay drive playback through an AudioTrack,
 * saveRecordToFile opens the output file and switches the loop to encoding, and release asks the
 * loop to stop. Effects run either block by block (mRealTimeProFlag 0) or once over the whole
 * buffer before reading (flag 1, which becomes -1). Listener callbacks report play position, end
 * of replay, end of save and file errors.
 */
package com.dorvinia.lizhifm.record.shortrecord;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.dorvinia.lizhifm.record.recordutilities.JNIAACEncode;
import com.dorvinia.lizhifm.record.shortrecord.ShortRecordEngine.ShortRecordEngineListener;
import com.dorvinia.lizhifm.record.shortrecord.ShortRecordEngine.ShortRecordType;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.JNISoundConsole;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole.LZSoundConsoleType;

import java.io.File;
import java.io.RandomAccessFile;

public class ShortRecordProcess extends Thread{

	private JNIAACEncode aacEncode = null;
	private int channel = 2;//通道个数，单声道或多声道
	private int sampleRate = 44100;//采样率
	private int brate = 128000;//码率
	private int FRAMELEN = 2048;
	/**
	 * Mono block size read from the buffer per step; FRAMELEN holds that block duplicated into two
	 * interleaved channels for the stereo encoder.
	 */
	private int HALFFRAMELEN = FRAMELEN / 2;
	private volatile boolean isPlaying = false;
	private volatile boolean cancelEncode = false;
	private long encodeHandle;
	private int playPos = 0;
	private short[] mDataBuffer;
	private RandomAccessFile mOut = null;
	private String encodingPath = null;
	
	private boolean encordingMode = false;
	
	private int aacFrameLen = 0;
	
	private JNISoundConsole mSoundConsole;
	private ShortRecordEngineListener mProcessListener;
	private ShortRecordType mType;
	
	private AudioTrack mAudioTrack = null;
	private  int mRealTimeProFlag = 0; // 0:默认处理  1：实时处理 -1：已整段处理
	/**
	 * Static and updated during encoding from the output file size, in whole seconds.
	 */
	public static long fileDuration; 

	/**
	 * Doubles the size until it reaches at least 20000, e.g. 3528 -> 7056 -> 14112 -> 28224; the
	 * caller passes only positive sizes, since doubling zero would never end.
	 */
	private static int audioTrackBufCal(int buffsize){
	    int size=buffsize;
	    if(buffsize<20000){
	    	size = audioTrackBufCal(buffsize*2);
	    }
	    return size;
	}

	/**
	 * Returns null when the minimum buffer query fails or the new track does not reach
	 * STATE_INITIALIZED, so callers must check the result.
	 */
	private AudioTrack creatAudioTrack() {
		// 获得构建对象的最小缓冲区大小

		int bufsize = AudioTrack.getMinBufferSize(sampleRate,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);

		if (bufsize > 0) {
			  
			int opbufsize = audioTrackBufCal(bufsize);
			// 创建AudioTrack对象
			AudioTrack aut = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, opbufsize,
					AudioTrack.MODE_STREAM);
			 
			 if(aut.getState()==AudioTrack.STATE_INITIALIZED){
				 return aut;
			 }
			 
		}


		return null;
	}

	

	/**
	 * Returns -1 when the console does not exist, which is before initProcess or after run has
	 * released it.
	 */
	public int getGender(short[] data,int dataLen){
			if(mSoundConsole !=null){
				return mSoundConsole.getSCGender(data, dataLen);
			}
		return -1;
	}

	/**
	 * Can run only once per object, because Thread.start throws if the thread was already started;
	 * the console gets channel/2 = 1 channel and HALFFRAMELEN-sample blocks.
	 */
	public void initProcess(short[] dataBuffer){

		mSoundConsole = new JNISoundConsole();
		mSoundConsole.initSC(sampleRate, channel/2, HALFFRAMELEN);
		mSoundConsole.setSCType(LZSoundConsoleType.Sweet, null);
		mRealTimeProFlag  =0 ;
		this.mDataBuffer = dataBuffer;
		encordingMode = false;
		this.start();
	}
	
	/**
	 * Only raises the flag; the run loop sees it and then frees the encoder, console and track
	 * itself.
	 */
	public void release(){
		cancelEncode = true;
	}

	@Override
	public void run(){
		Ln.d("ShortRecordProcess running");
		aacEncode = new JNIAACEncode();
		int[] encodeParam = new int[1];
		// Encoder is stereo at brate; the init call writes a frame length into encodeParam[0].
		encodeHandle = aacEncode.init(channel, sampleRate, brate,encodeParam);
		aacFrameLen = encodeParam[0];
		short[] swapPcm = new short[HALFFRAMELEN];
		short[] frame = new short[FRAMELEN];

		try {
            // Without a usable track, run returns at once; the finally block still runs.
            if(mAudioTrack == null){
            	mAudioTrack = creatAudioTrack();
            	if(mAudioTrack == null){
    				return;
    			}else{
    				mAudioTrack.play();
    			}
            }
			 
            int[] vadOutPutLen = new int[1]; 
            
            short[] firstthreedata = null;
            short[] processdata = null;
            // 编码时在缓冲区中的读取位置，与回放的playPos分开
            int encodePos = 0;
            // Counts the extra blocks encoded after the buffer end for the Minion effect, at most
            // 5.
            int tekicount = 0;
            
			while (true) {
				if (encordingMode) {
					
					//frist deel with data ,
					if(encodePos == 0 && mRealTimeProFlag != -1){
						firstthreedata = new short[SystemRecord.mDataBufferLen*2];
						processdata = new short[SystemRecord.mDataBufferLen*2];
						System.arraycopy(mDataBuffer, 0, firstthreedata, 0,SystemRecord.mDataBufferLen*2 );
					}
					
					// Whole-buffer effect: processSC writes into processdata and sets
					// vadOutPutLen. That length is halved and used as the sample count copied
					// back. The flag then becomes -1 so later passes skip this step until
					// setProceessEffectType resets it.
					if(mRealTimeProFlag == 1){
						 if(mSoundConsole != null){
							 mSoundConsole.processSC(firstthreedata,firstthreedata.length, processdata, vadOutPutLen);
							 vadOutPutLen[0] = vadOutPutLen[0]/2;
							 System.arraycopy(processdata, 0, firstthreedata, 0, vadOutPutLen[0] );
						 } 
						mRealTimeProFlag = -1;
					}
					
					// Strict < drops the last partial block. With a limit of 44100, blocks start
					// at 0..43008 (43 blocks, 44032 samples) and the last 68 samples are never
					// read.
					if (encodePos + HALFFRAMELEN < (mRealTimeProFlag == -1?vadOutPutLen[0]:SystemRecord.mDataBufferLen)) {
						System.arraycopy(firstthreedata, encodePos, swapPcm, 0, HALFFRAMELEN);
						encodePos += HALFFRAMELEN;
								
						if(mSoundConsole != null && mRealTimeProFlag == 0){
							mSoundConsole.processSC(swapPcm, swapPcm.length, null, null);
						}
					}else{
						// For Minion, the last block still held in swapPcm is encoded up to five
						// more times before finishing.
						if(mType == ShortRecordType.ProceessEffectTypeMinion && tekicount < 5){
							tekicount++;
							 if(mSoundConsole != null && mRealTimeProFlag == 0){
								 mSoundConsole.processSC(swapPcm, swapPcm.length, null, null);
							 }
						 
						}else{
							if (mProcessListener != null) {
								mProcessListener.onShortRecordEngineDidSaveFinish();
							}
							// Clearing the path lets a later saveRecordToFile open a new file, but
							// the break ends this thread after one save.
							encodingPath = null;
						 break;
						}
					}
					  
					// Sample k of the mono block goes to both frame[2k] and frame[2k+1].
					for (int ft = 0; ft < HALFFRAMELEN; ft++) {
						int  pi = ft * 2;
						frame[pi] = swapPcm[ft];
						frame[pi + 1] = swapPcm[ft]; // 单变双发便于编码
		
					}
		
					byte[] dataReturn = aacEncode.encode(encodeHandle, frame,
		 
							FRAMELEN);
		
					// An empty result means the encoder returned no bytes for this frame; bytes
					// are written only when a file was opened.
					if(dataReturn.length != 0 && mOut != null){
						mOut.write(dataReturn, 0, dataReturn.length);
					}
					
					// Only the length query is caught here; a failing write goes to the outer
					// catch.
					try{
						if(mOut!=null){
							  // Duration from file size: bytes*8/brate gives seconds. For example,
							  // 160000 bytes at 128000 bps gives 10 s.
							  fileDuration = (long)(mOut.length()*1.0*8/brate); 
						}
					}catch (Exception e) {
						Ln.e(e,"write error"); 
						if (mProcessListener != null) {
							mProcessListener.onRecordFileLostError();
						}
						break;
					}
						
				} else {
					
					if(isPlaying){
						// Playback waits in 2 ms steps while SystemRecord.mGender is -1000, still
						// honouring cancelEncode.
						if(SystemRecord.mGender == -1000){
							Thread.sleep(2);
							if(cancelEncode){
								break;
							}
							 continue;
						}
						
						//frist deel with data ,
						if(playPos == 0 && mRealTimeProFlag != -1){
							firstthreedata = new short[SystemRecord.mDataBufferLen*2];
							processdata = new short[SystemRecord.mDataBufferLen*2];
							
							Log.d("ShortRecordProcess", "running playPos " + playPos);
							 
							System.arraycopy(mDataBuffer, 0, firstthreedata, 0,SystemRecord.mDataBufferLen*2 );
						}
						
						if(mRealTimeProFlag == 1){
							 if(mSoundConsole != null){
								 mSoundConsole.processSC(firstthreedata,firstthreedata.length, processdata, vadOutPutLen);
								 vadOutPutLen[0] = vadOutPutLen[0]/2;
								 System.arraycopy(processdata, 0, firstthreedata, 0, vadOutPutLen[0] );
							 } 
							mRealTimeProFlag = -1;
						}

						if (playPos + HALFFRAMELEN < (mRealTimeProFlag == -1?vadOutPutLen[0]:SystemRecord.mDataBufferLen)) {
							System.arraycopy(firstthreedata, playPos, swapPcm, 0, HALFFRAMELEN);
							playPos += HALFFRAMELEN;
							
							if(mSoundConsole != null && mRealTimeProFlag == 0){
								mSoundConsole.processSC(swapPcm, swapPcm.length, null, null);
							}
							
							if(mAudioTrack != null){
								mAudioTrack.write(swapPcm, 0, swapPcm.length);
							}
							
							if(mProcessListener != null){
								// Position in ms is playPos*1000/sampleRate; for example, 22050
								// samples at 44100 Hz gives 500.
								mProcessListener.onShortRecordEnginePlayerPos((long) (playPos * 1.0f * 1000.0f / sampleRate));
								
							}
						} else {
							// Minion tail: the last block is played five more times, moving
							// playPos on by 5120 samples (about 116 ms) past the buffer end.
							if(mType == ShortRecordType.ProceessEffectTypeMinion){
								 for(int ki = 0 ;ki < 5;ki++){
									 if(mSoundConsole != null && mRealTimeProFlag == 0){
										 mSoundConsole.processSC(swapPcm, swapPcm.length, null, null);
									 }
									 
									 if(mAudioTrack != null){
										 mAudioTrack.write(swapPcm, 0, swapPcm.length);
									 }
									 
									playPos += swapPcm.length;

									if(mProcessListener != null ){
										mProcessListener.onShortRecordEnginePlayerPos((long) (playPos * 1.0f * 1000.0f / sampleRate));
									}
								} 
							 }
							
							if(mProcessListener != null){
								mProcessListener.onShortRecordEngineDidReplayFinish();
								
							}
							
							// After replay ends the thread keeps running and waits for the next
							// startPlay unless cancelEncode is set.
							isPlaying = false;
							playPos = 0;
							if(cancelEncode){
								break;
							}
	
							continue;
	
						}
	
					} else {
						// Idle poll while neither playing nor encoding.
						Thread.sleep(2);
					}
	
				}
				
				if(cancelEncode){
					 break;
				}
				 
			}

			// Reached only when the loop exits by break; an exception skips straight to the
			// finally block.
			if(mOut!=null){
				mOut.close();
				mOut = null;
			}
			 
			if(encodeHandle != 0){
				aacEncode.destroy(encodeHandle);
				encodeHandle = 0;
			}
			if(mSoundConsole!=null){
				mSoundConsole.releaseSC();
				mSoundConsole = null;
			}

			Ln.d("encodeThread over", "AACencode over");
		} catch (Exception e) {
			e.printStackTrace();
	        Ln.d("aac encode thread write error");
		}

        finally{
        	// Runs however run ends, so the track is always stopped and released and release()
        	// sets the cancel flag.
        	if (mAudioTrack != null) {
				mAudioTrack.stop();
				mAudioTrack.release();
				mAudioTrack = null;
			}
        	
        	release();
		}

	}

	/**
	 * Opens the file only when no save is in progress, so a repeated call keeps the open mOut. If
	 * opening fails, the exception is printed and encoding still starts, with mOut null, so
	 * nothing is written.
	 */
	public void saveRecordToFile(String audioPath) {
		Ln.d("ShortRecordProcess saveRecordToFile audioFilePath = " + audioPath);
		if (audioPath == null) {
			return;
		}

	 
		if (encodingPath == null) {
			try {
				encodingPath = audioPath;
				File aac = new File(encodingPath);
				if (!aac.exists()) {
					boolean re = aac.createNewFile();
					Ln.d("aac encode thread createNewFile res = " + re);
				}
				mOut = new RandomAccessFile(encodingPath, "rw");

			} catch (Exception e) {
					e.printStackTrace();
			}

		}
		 
		isPlaying = false;
		// Setting this flag stops playback handling in the loop; the loop's encode position is
		// local to run and starts at 0.
		encordingMode = true;

	}

	/**
	 * Resetting playPos makes the loop take a fresh copy of the buffer on its next pass.
	 */
	public void startPlay(){
		Ln.d("ShortRecordProcess startPlay");
		playPos = 0;
		isPlaying = true;
	}
	
	public void stopPlay(){
		 Ln.d("ShortRecordProcess stopPlay");
		 isPlaying = false;
	}
	
	/**
	 * Only Fatboy and Luoli select whole-buffer processing (flag 1); the others use per-block
	 * processing (flag 0). A path is passed only for the melody, Shuiren, Hunaoxiaoma and
	 * Naoheiban effects. Without a console, or for any other type, nothing changes.
	 */
	public void setProceessEffectType(ShortRecordType type,String path){
		if (mSoundConsole != null) {
			if(type == ShortRecordType.ProceessEffectTypeDefault){
				mSoundConsole.setSCType(LZSoundConsoleType.Sweet,null);
				mType = type;
				mRealTimeProFlag = 0;
			} else if (type == ShortRecordType.ProceessEffectTypeMinion) {
				mSoundConsole.setSCType(LZSoundConsoleType.Minion,null);
				mType = type;
				mRealTimeProFlag = 0;
			} else if (type == ShortRecordType.ProceessEffectTypeGanmao) {
				mSoundConsole.setSCType(LZSoundConsoleType.ganmao,null);
				mType = type;
				mRealTimeProFlag = 0;
			} else if (type == ShortRecordType.ProceessEffectTypeMan) {
				mSoundConsole.setSCType(LZSoundConsoleType.man,null);
				mType = type;
				mRealTimeProFlag = 0;
			} else if (type == ShortRecordType.ProceessEffectTypeWomen) {
				mSoundConsole.setSCType(LZSoundConsoleType.women,null);
				mType = type;
				mRealTimeProFlag = 0;
			} else if (type == ShortRecordType.ProceessEffectTypeMusicMelody) {
				mSoundConsole.setSCType(LZSoundConsoleType.flute1,path);
				mType = type;
				mRealTimeProFlag = 0;
			}  else if (type == ShortRecordType.ProceessEffectTypeShuiren) {
				mSoundConsole.setSCType(LZSoundConsoleType.stream,path);
				mType = type;
				mRealTimeProFlag = 0;
			}  else if (type == ShortRecordType.ProceessEffectTypeHunaoxiaoma) {
				mSoundConsole.setSCType(LZSoundConsoleType.horse,path);
				mType = type;
				mRealTimeProFlag = 0;
			}  else if (type == ShortRecordType.ProceessEffectTypeNaoheiban) {
				mSoundConsole.setSCType(LZSoundConsoleType.scrape,path);
				mType = type;
				mRealTimeProFlag = 0;
			} else if (type== ShortRecordType.ProceessEffectTypeFatboy) {
				mSoundConsole.setSCType(LZSoundConsoleType.fatboy,null);
				mType = type;
				mRealTimeProFlag = 1;
			} else if (type== ShortRecordType.ProceessEffectTypeLuoli) {
				mSoundConsole.setSCType(LZSoundConsoleType.luoli,null);
				mType = type;
				mRealTimeProFlag = 1;
			}
			
		}
		
	}
	
	/**
	 * Callbacks are invoked on this processing thread, not the caller's.
	 */
	public void setProcessListener(ShortRecordEngineListener processListener){
		 Ln.d("ShortRecordProcess setProcessListener listener = " + processListener);
		mProcessListener = processListener;
	}
}
