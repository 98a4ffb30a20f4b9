/*
 * Downloads one byte range of a request's URL on a background thread and hands each filled block
 * to storage hooks that subclasses implement. run sets the Range header, connects, and takes the
 * end position and total size from Content-Range. It then reads until the range is done and
 * reports progress, totals and retries to the listener. After three consecutive failed attempts it
 * stops, and closeSplit decides whether the task ends with notifyFinish or notifyError. cancel
 * clears the listener under its own lock, so callbacks stop once it returns.
 */
package com.dorvinia.squeak.playermodule.conn;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.LockUtils;
import com.dorvinia.lizhifm.sdk.platformtools.utils.audio.AudioDetector;
import com.dorvinia.squeak.playermodule.util.OnlineTempFileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;

public abstract class SplitTask extends ConnectTask{
	protected RequestMsg request;
	protected SplitCallbackListener listener;
	protected NeedCheckNetworkInterface mNeedCheckNetworkInterface;
	protected Bundle bundle;
	protected long startPos;
	protected long endPos;
	protected long totalSize;
	private int retry;
	/**
	 * Size of the read buffer; each block is filled to this size before feedData, except at the
	 * end of the stream.
	 */
	private static final int BLOCK_SIZE = 16384;
	/**
	 * Maximum number of consecutive failed attempts before run gives up.
	 */
	private static final int TRY_COUNT = 3;
	private final Context context;

	protected abstract boolean initSplit();
	protected abstract boolean feedData(byte[] data, int offset, int len)throws IOException;
	protected abstract boolean deleteSplit();
	protected abstract boolean closeSplit();
	protected abstract boolean setTotalSize(long totalSize);
	protected abstract byte[] getFirstSplitHeader();

	/**
	 * The request's Bundle is copied into a new Bundle with "index" added, so keys written later
	 * (such as "retry") go into this task's Bundle, not the request's.
	 */
	protected SplitTask(Context con, RequestMsg requestMsg, SplitCallbackListener callbackListener,
						NeedCheckNetworkInterface needCheckNetworkInterface) {
		Ln.e("request.url = %s", requestMsg.getUrl());
		request = requestMsg;
		listener = callbackListener;
		mNeedCheckNetworkInterface = needCheckNetworkInterface;
		bundle = new Bundle();
		if (requestMsg.getBundle() != null) {
			bundle.putAll(requestMsg.getBundle());
		}
		bundle.putInt("index", requestMsg.getTaskId());
		context = con;
		retry = 0;
		url = requestMsg.getUrl();
	}
	
	/**
	 * Parses the text after the last '/' of a Content-Range value, e.g. "bytes 100-999/1000" gives
	 * 1000. Returns -1 if there is no '/'.
	 */
	private long getTotalSize(String content) {
		int index = content.lastIndexOf('/');
		return (index != -1) ? Long.parseLong(content.substring(index+1)):-1;
	}
	
	/**
	 * Parses the text between the first '-' and the last '/', e.g. "bytes 100-999/1000" gives 999.
	 * If that text is not a number, it uses the total after the '/'. Returns -1 if either
	 * character is missing.
	 */
	private long getEndPos(String content) {
		int index = content.lastIndexOf('/');
		int firstIndex = content.indexOf('-');
		long endPos = -1;
		if (firstIndex != -1 && index != -1) {
			String subString = content.substring(firstIndex+1, index);
			Ln.e("subString = %s", subString);
			try {
				endPos = Long.parseLong(subString);
			} catch (Exception e) {
				Ln.e(e);
				endPos = Long.parseLong(content.substring(index+1));
			}
		}
		
		return endPos;
	}
	
	/**
	 * Copies the listener, locks on it, and reads the field again inside the lock. Because cancel
	 * clears the field under the same lock, no step is reported after cancel has run. The notify
	 * methods below follow the same pattern.
	 */
	@Override
	public void notifyStep(int step){
		SplitCallbackListener l = listener;
		if (l != null) {
			synchronized (l) {
				if (listener != null) {
					listener.notifyConnectStep(this, step);
				}
			}
		}
	}
	
	private void  notifyFinish(int type, int errCode) {
		SplitCallbackListener l = listener;
		if (l != null) {
			synchronized (l) {
				if (listener != null) {
				// The current attempt number travels to the listener in the Bundle.
				bundle.putInt("retry", retry);
				listener.notifyFinish(this, type, errCode, bundle);
				}
			}
		}
	}
	
	/**
	 * Sends an open-ended range while the end is unknown: startPos 0 with endPos 0 gives
	 * "bytes=0-", and with endPos 999 gives "bytes=0-999". The header is rebuilt on each pass, so
	 * a retry resumes from the bytes already written.
	 */
	private void setHeader() {
		StringBuilder builder = new StringBuilder();
		builder.append("bytes=").append(startPos).append("-").append(endPos <= 0 ? "" : String.valueOf(endPos));
		request.setHeader("Range", builder.toString());
		request.setHeader("Net-Type", ConnectivityUtils.isWIFI(ApplicationContext.getContext())?"wifi":"2g");
	}
	
	private void notifyError(int errType, int errCode) {
		SplitCallbackListener l = listener;
		if (l != null) {
			synchronized (l) {
				if (listener != null) {
			 Ln.d("OnlinePlayer download unfinish:%d, retry:%d", errCode, retry);
			bundle.putInt("retry", retry);
			listener.notifyError(this, errType, errCode, bundle);
				}
			}
		}
	}
	
	/**
	 * Both positions must be positive, so a new task (endPos still 0) is never treated as finished
	 * before it connects.
	 */
	private boolean isFinish() {
		return startPos > 0 && endPos > 0 && startPos >= endPos;
	}
	
	@Override
	public void run() {
		// The power lock taken here is released on the early init-failure return and again after
		// the loop.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		LockUtils.acquirePowerLock();
		// Init failure is reported with type -8, code -100. This path returns before the task is
		// removed from ConnectionHelpr.
		if (request == null || !initSplit()) {
			LockUtils.releasePowerLock();
			setErrType(-8);
			notifyError(-8, -100);
			return;
		}
		byte[] block = new byte[BLOCK_SIZE];
		startTime = 0;

		// startTime counts consecutive failed attempts; a pass that writes data resets it to 0, so
		// only TRY_COUNT (3) failures in a row end the loop.
		while(isRunning && startTime < TRY_COUNT && !isFinish()) {
			Ln.e("startTime = %s, url = %s", startTime, request.getUrl());
			// Reported retry count is the number of consecutive failures so far.
			retry = (int) startTime;
			SplitCallbackListener l = listener;
			if (l != null) {
				synchronized (l) {
					if (listener != null) {
						listener.notifyRetryCount(this, retry);
					}
				}
			}
			InputStream in = null;
			HttpURLConnection conn = null;
			boolean contentTypeOk = true;
			// attempt number of this pass; startTime advances on each attempt until data is written
			long count = startTime + 1;
			boolean isMp3File = true;
			long idHeaderLen = 0;
			long startPosBackup = startPos;
			try {
				setHeader();

				if (count == 1) {
					Ln.e("before SplitTask:Download Url: %s", request.getUrl());
				}

				boolean needCheckNetwork = (mNeedCheckNetworkInterface != null && mNeedCheckNetworkInterface.needCheckNetwork());
				boolean isConnect = ConnectivityUtils.isConnect(ApplicationContext.getContext());
				Ln.d("SplitTask luoying interface = %s, needCheck = %s, isConnected = %s, count = %s", mNeedCheckNetworkInterface,
						needCheckNetwork, isConnect, count);
				// When the callback asks for a network check and the device is offline, the pass
				// counts as an attempt and waits two seconds. The third offline attempt fails with
				// ConnectException.
				if (needCheckNetwork) {
					if (!isConnect) {
						startTime = count;
						if (count >= TRY_COUNT) {
							Ln.d("SplitTask luoying interface throws ConnectException.");
							throw new ConnectException("retry connect error, no network! retry count = " + startTime);
						} else {
							sleep(2 * 1000);
							continue;
						}
					}

					if (isConnect) {
						this.isRunning = false;
						break;
					}
				}

				try {
					conn = getConnection(request);
				} catch (Exception e) {
					// A failed connect still uses up an attempt before the exception reaches the
					// catch blocks.
					startTime = count;
					throw e;
				}

				Ln.e("conn = %s", conn);
				if (conn != null) {
					Ln.e("conn.responseCode = %s", conn.getResponseCode());
					// A connection counts as an attempt until data is written, so passes that
					// fail before any progress use up retries.
					startTime = count;
					notifyStep(SplitCallbackListener.STEP_CONNECTED_TO_URL);
					setErrType(0);
					String contentRange = conn.getHeaderField("Content-Range");
					Ln.e("endPos, Content-Range = %s, serverSize = %s", contentRange, request.getTotalSize());
					// Content-Range, when present, overrides the end and total. Otherwise both
					// fall back to the request's server size. For example, with no header, endPos
					// 0 and server size 5000, both become 5000.
					if (contentRange != null) {
						endPos = getEndPos(contentRange);
						totalSize = getTotalSize(contentRange);
					}
					endPos = endPos > 0 ? endPos : request.getTotalSize();
					totalSize = totalSize > 0 ? totalSize : request.getTotalSize();
					// Storage learns the total before the listener does, and before any data is
					// fed.
					setTotalSize(totalSize);
					if (listener != null) {
						synchronized (listener) {
							if (listener != null) {
								listener.notifyTotalSize(this, totalSize);
							}
						}
					}

					// 初始化range
					OnlineTempFileUtils.Range range = OnlineTempFileUtils.getRange(url, 0);
					Ln.e("range = %s", range);
					// A stored range for this URL whose end is still Long.MAX_VALUE - 1 is
					// reinitialised with the real total size.
					if (range != null && range.end == Long.MAX_VALUE - 1){
						OnlineTempFileUtils.initRange(url, totalSize);
					}

					Ln.e("endPos = %s, conn.getContentLength = %s", endPos, conn.getContentLength());
					in = conn.getInputStream();
					notifyStep(SplitCallbackListener.STEP_START_READ_DATA);
					boolean isAudioStream = true;
					while (isRunning && startPos < endPos) {
						int num = in.read(block);
						if (num > 0) {
							if (isBlock()) {
								Ln.e("block here startPos = %s, endPos = %s", startPos, endPos);
								hangUp();
							}
							// Keeps reading until the block is full or the stream returns no more
							// bytes.
							while (isRunning && num < BLOCK_SIZE) {
								int n = in.read(block, num, BLOCK_SIZE-num);
								if (n > 0) {
									num += n;
								} else {
									break;
								}
							}

							if (!contentTypeOk) {
								Ln.e("SplitTask start 10 bytes = %s, contentType = %s", new String(Arrays.copyOfRange(block, 0, 10)), conn.getContentType());
								if (conn.getContentType() != null &&
										conn.getContentType().startsWith("audio")) {
									isAudioStream = true;
								} else {
									if (startPosBackup == 0) {
										if (block[0] == 'I' && block[1] == 'D' && block[2] == '3') {
											// id3v2
											isMp3File = true;
											idHeaderLen = ((block[6]) << 21) + ((block[7]) << 14) +
													((block[8]) << 7) + (block[9]);
										} else if (AudioDetector.isM4AHeader(block, 10)) {
											isAudioStream = true;
										}
									} else {
										byte[] firstSplitHeader = getFirstSplitHeader();
										if (firstSplitHeader != null && firstSplitHeader.length >= 10 &&
												(firstSplitHeader[0] == 'I' && firstSplitHeader[1] == 'D' &&
														firstSplitHeader[2] == '3')) {
											// id3v2
											isMp3File = true;
											idHeaderLen = ((firstSplitHeader[6]) << 21) + ((firstSplitHeader[7]) << 14) +
													((firstSplitHeader[8]) << 7) + (firstSplitHeader[9]);
										} else if (AudioDetector.isM4AHeader(firstSplitHeader, 10)) {
											isAudioStream = true;
										}
									}
								}
								contentTypeOk = true;
							}

							if (!isAudioStream && isMp3File && startPos + num > 10 + idHeaderLen) {
								if (startPos >= idHeaderLen) {
									isAudioStream = AudioDetector.detectMp3(block);
								} else {
									isAudioStream = AudioDetector.detectMp3(Arrays.copyOfRange(block, (int) (startPos + num - idHeaderLen), num));
								}
								if (!isAudioStream) {
									// 判断为重定向或错误
									startTime = count;
									Ln.e("SplitTask checke redirect err url: %s", conn.getURL());
									if (startPosBackup <= idHeaderLen) {
										// 直接将缓存删除
										OnlineTempFileUtils.deleteTempFiles(url);
									}
									throw new Exception("err redirect url");
								}
							}
							// Each written block resets the failure count. The listener gets the
							// inclusive last byte written: after the first 16384 bytes from 0, it
							// reports 16383.
							if (isAudioStream || startPos <= idHeaderLen) {
								feedData(block, 0, num);
								startPos += num;
								startTime = 0;
								if (listener != null) {
									synchronized (listener) {
										if (listener != null && isRunning) {
											listener.notifyBufferPos(this, 	bundle, startPos-1, endPos);
										}
									}
								}
							}
						} else {
							// An empty read ends this pass; the outer loop reconnects from
							// startPos if the range is not done and attempts remain.
							break;
						}
					}
				} else {
					// A null connection uses up an attempt; only the third one in a row raises
					// ConnectException.
					startTime = count;
					if (startTime >= TRY_COUNT) {
						throw new ConnectException("retry connect error! retry count = " + startTime);
					} 
				}
			} catch(SocketTimeoutException e) {
					Ln.e(e, "SplitTask");
					Ln.d("Timeout stamp Splittask of %s ended time is %d, retryCount = %s", url, System.currentTimeMillis(), startTime);
					setErrType(-1);
					errCode = 2;
			} catch(SocketException e) {
				Ln.e(e, "SplitTask");
				setErrType(-2);
				errCode = 3;
			} catch(IOException e) {
				Ln.e(e, "SplitTask");
				if (e.getMessage() != null && e.getMessage().contains("No space left on device")) {
					setErrType(-6);
					errCode = 0;
				} else {
					setErrType(-2);
					errCode = 4;
				}
			}catch(TimeoutException e) {
				Ln.e(e, "SplitTask");
				Ln.d("Timeout stamp Splittask of %s ended time is %d, retryCount = %s", url, System.currentTimeMillis(), startTime);
				setErrType(-1);
				errCode = 2;
			} catch(Exception e) {
				Ln.e(e, "SplitTask");
				if (e.getMessage() != null && e.getMessage().equals("err redirect url")) {
					setErrType(-2);
				} else {
					setErrType(-7);
				}
				errCode = 4;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		// The loop ends when the task is stopped, the range is done, or the attempts run out.
		// closeSplit then decides between finish and error, and a stopped task reports error type
		// -5.
		if (closeSplit()) {
			notifyFinish(0, getErrCode());
		} else {
			if (isRunning){
				notifyError(getErrType(), getErrCode());
			}else {
				notifyError(-5, getErrCode());
			}
		}
		LockUtils.releasePowerLock();
		Ln.d("OnLinePlayer SpliteTask remove from TaskList.... taskId = %s", taskId());
		// The task removes itself from the shared helper once it has reported its result.
		ConnectionHelpr.getInstance().removeTask(this);
	}
	/**
	 * The listener is cleared under its own lock before the base cancel, so any callback already
	 * in progress completes and later ones are skipped.
	 */
	@Override
	public void cancel() {
		if (listener != null) {
			synchronized (listener) {
				listener = null;
			}
		}
		super.cancel();
	}

	public interface NeedCheckNetworkInterface {
		boolean needCheckNetwork();
	}
}
