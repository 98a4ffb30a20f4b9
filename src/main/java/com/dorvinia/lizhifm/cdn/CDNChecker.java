/*
 * Measures download speed of the audio and picture CDN hosts and reports which ones are fastest.
 * startCheck asks QuasaFenNetChecker for the host lists, test URLs and expected MD5s, stores them
 * through setCdnHostList, then runs this object on the IO executor. run calls checkCdnList once
 * per enabled type, and checkCdnList calls check for each host. check downloads the test file, and
 * calculateCdnSpeed hashes it and records bytes per millisecond in a speed map. The ranked hosts
 * are saved through CdnProfileUtils and reported through CDNCheckerCallback and CdnRdsCallback,
 * with most reports posted to the main handler.
 */
package com.dorvinia.lizhifm.cdn;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.dorvinia.lizhifm.cdn.callback.CdnRdsCallback;
import com.dorvinia.lizhifm.cdn.checker.CdnProfileUtils;
import com.dorvinia.lizhifm.cdn.util.HttpRedirectUtils;
import com.dorvinia.lizhifm.cdn.util.OkHttpUtil;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;

import java.io.DataInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URI;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class CDNChecker implements Runnable {
	/**
	 * run calls onChecked(picture, audio) directly on the worker thread, while onChecking and
	 * onChecked(boolean) are posted to the main handler.
	 */
	public interface CDNCheckerCallback {
		void onChecked(boolean isValid);

		void onChecked(boolean isPictureValid,boolean isAudioValid);

		void onChecking(int step, int max);

		void onRequestCDNHostListError();

		void onStartRequestCDNHostList();

		void onGetAudioCheckSpeedCdns(String cdnString, List<String> cdnList);

		void onGetPictureCheckSpeedCdns(String cdnString, List<String> cdnList);
	}
	private static final String CDN_TYPE_AUDIO = "audio";
	private static final String CDN_TYPE_PHOTO = "photo";

	/**
	 * Both checks are on by default; a disabled type leaves its result false in run.
	 */
	private boolean isPictureCheckEnable = true;
	private boolean isAudioCheckEnable = true;

	/**
	 * Read only once, at the start of run, so cancelling while hosts are being tested does not
	 * stop the loop.
	 */
	private boolean mIsCanceled;
	/**
	 * The audio test URL keeps its previous value when the server sends an empty one; mPUrl is
	 * handled the same way for pictures.
	 */
	private String mUrl;
	private String mPUrl;
	private String mCUrl;
	private String mMd5;
	private String mCMd5;
	private String mPMd5;
	public static final String KEY_CDN_CHECK_TIME = "cdn_check_time";
	/**
	 * Threshold handed to CdnProfileUtils.getSpeedCdn together with speed maps whose values are in
	 * bytes per millisecond.
	 */
	private static final float MIN_CDN_SPEED = 40.0f;
	private static final String SPEED_TEST_FILE_CHECK_CODE = "lizhifm_chupin";
	private List<String> mCdnList = new ArrayList<>();
	private List<String> mPCdnList = new ArrayList<>();
	/**
	 * Audio speeds keyed by host, in bytes per millisecond; a host that failed or did not match
	 * the MD5 is stored as 0.
	 */
	private HashMap<String, Float> mSpeedMap = new HashMap<>();
	/**
	 * Picture speeds, filled the same way as mSpeedMap.
	 */
	private HashMap<String, Float> mPSpeedMap = new HashMap<>();
	private HashMap<String, Float> mCSpeedMap = new HashMap<>();
	private HashMap<String, Float> mCPSpeedMap = new HashMap<>();
	private CDNCheckerCallback mCallback;
	private CDNAppdnsCallback mAppdnsCallback;
	private CdnRdsCallback mRdsCallback;


	/**
	 * Taken just before the host list request, so the time given to getOpTime covers the request
	 * up to its result or its error.
	 */
	private long mStartTime = 0;

	public interface CDNAppdnsCallback {
		void getOpTime(long time);
	}



	public CDNChecker(CDNCheckerCallback callback) {
		mCallback = callback;
	}

	public void setAppdnsCallback(CDNAppdnsCallback mAppdnsCallback) {
		this.mAppdnsCallback = mAppdnsCallback;
	}

	public void setRdsCallback(CdnRdsCallback callback) {
		this.mRdsCallback = callback;
	}

	public void setAudioCheckEnable(boolean isAudioCheckEnable) {
		this.isAudioCheckEnable = isAudioCheckEnable;
	}

	public void setPictureCheckEnable(boolean isPictureCheckEnable) {
		this.isPictureCheckEnable = isPictureCheckEnable;
	}

	/**
	 * The host list is accepted only when rcode is present and 0 and the audio list is non-empty.
	 * A reply with picture hosts but no audio hosts therefore goes to the error branch. Exceptions
	 * thrown while building or subscribing to the request land in the catch, which reports an
	 * operation time of 0.
	 */
	public void startCheck(final String scenesId) {
		if (mCallback != null) {
			mCallback.onStartRequestCDNHostList();
		}
		try {
			//OperationTime start计算，用于网络请求时间计算
			mStartTime = System.currentTimeMillis();
			QuasaFenNetChecker.getCdnList(scenesId).subscribe(responseUserCDNGet -> {
				if (mAppdnsCallback != null) {
					//用于网络请求时间计算 Operation end
					long consumedTime = System.currentTimeMillis() - mStartTime;
					mAppdnsCallback.getOpTime(consumedTime);
				}
				if (responseUserCDNGet.hasRcode() && responseUserCDNGet.getRcode() == 0 &&
						responseUserCDNGet.getCdnsCount() > 0) {
					setCdnHostList(responseUserCDNGet.getTestUrl(), responseUserCDNGet.getCdnsList(), responseUserCDNGet.getTestMd5(),
							responseUserCDNGet.getPTestUrl(), responseUserCDNGet.getPCdnsList(), responseUserCDNGet.getPTestMd5());
					// Speed tests run on the IO thread; the RDS report is posted separately, so
					// the two are not ordered against each other.
					ThreadExecutor.IO.execute(CDNChecker.this);

					if (mRdsCallback != null) {
						ApplicationUtils.mMainHandler.post(() -> {
							mRdsCallback.onGetCdnListApiResult(responseUserCDNGet.getCdnsCount(), responseUserCDNGet.getPCdnsCount(),
									listToString(responseUserCDNGet.getCdnsList()),
									listToString(responseUserCDNGet.getPCdnsList()));
						});
					}

				} else {
					mCallback.onRequestCDNHostListError();
					if (mRdsCallback != null) {
						ApplicationUtils.mMainHandler.post(() -> {
							mRdsCallback.onGetCdnListApiResultError("rcode = " + responseUserCDNGet.getRcode());
						});
					}

				}
			}, throwable -> {
				if (mAppdnsCallback != null) {
					//用于网络请求时间计算 Operation end
					mAppdnsCallback.getOpTime(System.currentTimeMillis() - mStartTime);
				}

				Ln.d(throwable);
				mCallback.onRequestCDNHostListError();
				if (mRdsCallback != null) {
					ApplicationUtils.mMainHandler.post(() -> {
						mRdsCallback.onGetCdnListApiResultError(throwable.getMessage());
					});
				}
			});
		} catch (Exception e) {
			if (mAppdnsCallback != null) {
				mAppdnsCallback.getOpTime(0);
			}
			e.printStackTrace();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public void cancel() {
		mIsCanceled = true;
	}

	/**
	 * Host lists are replaced wholesale and the MD5s are always overwritten, even with null, which
	 * makes calculateCdnSpeed reject every host of that type. mCUrl and mCMd5 copy the audio
	 * values only after those have been updated.
	 */
	private void setCdnHostList(String _url, List<String> hosts, String md5, String pUrl, List<String> pHosts, String pMd5) {
		if (!TextUtils.isEmpty(_url)) {
			this.mUrl = _url;
		}
		this.mCdnList.clear();
		this.mCdnList.addAll(hosts);
		this.mMd5 = md5;

		if (!TextUtils.isEmpty(pUrl)) {
			this.mPUrl = pUrl;
		}
		this.mPCdnList.clear();
		this.mPCdnList.addAll(pHosts);
		this.mPMd5 = pMd5;

		this.mCUrl = mUrl;
		this.mCMd5 = this.mMd5;
	}

	/**
	 * The test URL gets the host swapped in, or stays the original when cdn is empty, and is then
	 * passed through HttpRedirectUtils.redirect. After a failed response or an exception, the test
	 * is repeated once over https, unless the host is IP-matched. The retry passes useHttps true,
	 * so recursion stops at two levels.
	 */
	private void check(String type, String cdn, String url, HashMap<String, Float> speedMap, String md5, boolean useHttps) {
		String redirectUrl;
		if (TextUtils.isEmpty(cdn)) {
			redirectUrl = url;
		} else {
			redirectUrl = CdnProfileUtils.replaceHost(url, cdn);
		}
		redirectUrl = HttpRedirectUtils.redirect(redirectUrl);
		if (useHttps){
			redirectUrl = replaceSchemeToHttps(redirectUrl);
		}
		// A fresh one-element array per attempt, so an https retry counts bytes from zero; being
		// an array lets the posted lambdas in calculateCdnSpeed read the final count.
		int[] totalBytes = new int[1];

		// Taken before the request, so the measured time includes connecting and waiting for the
		// response as well as the body transfer.
		long startTime = System.currentTimeMillis();

		Ln.d("CDNChecker check url = %s", redirectUrl);

		okhttp3.Request request = new okhttp3.Request.Builder()
				.header("User-agent",PlatformHttpUtils.getUserAgent("cdn_test"))
				.url(redirectUrl)
				.build();
		try {
			okhttp3.Response response = OkHttpUtil.getClient().newCall(request).execute();
			boolean isCdnValid = calculateCdnSpeed(response.body(), response.code(), totalBytes, md5, speedMap,
					cdn, startTime, cdn, type, redirectUrl);

			if (!isCdnValid && !useHttps && !CdnProfileUtils.isIpMatchedCdn(cdn)) {
				check(type, cdn, url, speedMap, md5, true);
			}
		} catch (Exception e) {

			if (mRdsCallback != null) {
				String testUrl = redirectUrl;
				ApplicationUtils.mMainHandler.post(() -> mRdsCallback.onGetSpeedTestResult(cdn, type, testUrl,
						0, 0, 0, e.getMessage()));
			}
			Logz.tag("cdn").w(e.getMessage() + ", cdn: " + cdn);

			if (!useHttps && !CdnProfileUtils.isIpMatchedCdn(cdn)) {
				check(type, cdn, url, speedMap, md5, true);
			}
		}
		// Every tested host ends up with an entry, 0 when neither attempt succeeded; a speed
		// stored by a successful attempt is not overwritten.
		if (!speedMap.containsKey(cdn)) {
			speedMap.put(cdn, 0f);
		}

	}

	/**
	 * Only 200 and 206 responses are read. The whole body is streamed in 4096-byte chunks into an
	 * MD5 digest, and the hex digest is compared case-insensitively with the expected value.
	 * Stream or digest exceptions propagate to check, which treats them as a failed attempt.
	 */
	private boolean calculateCdnSpeed(ResponseBody responseBody, int hResponseCode,
									  int[] totalBytes, String md5, HashMap<String, Float> speedMap, String cdn, long startTime, String rdsHost, String type, String url) throws Exception {
		MessageDigest md5Digest = MessageDigest.getInstance("MD5");
		if (hResponseCode == HttpURLConnection.HTTP_OK || hResponseCode == HttpURLConnection.HTTP_PARTIAL) {
			int available;
			byte[] buffer = new byte[4096];
			Ln.d("CDNChecker check content length = %s", responseBody.contentLength());
			DataInputStream dataInputStream = new DataInputStream(responseBody.byteStream());
			while ((available = dataInputStream.read(buffer, 0, buffer.length)) > 0) {
				totalBytes[0] += available;
				md5Digest.update(buffer, 0, available);
			}
			long endTime = System.currentTimeMillis();

			String speedTestFileMd5 = Md5Util.bufferToHex(md5Digest.digest());
			if (md5 != null && md5.equalsIgnoreCase(speedTestFileMd5)) {
				// For example, 400000 bytes read over 2000 ms gives 200 bytes per millisecond.
				float speed = totalBytes[0] * 1.0f / (endTime - startTime);//单位：bytes/毫秒
				speedMap.put(cdn, speed);
				// The speed is already in the map, so a failure while posting or logging returns
				// false (triggering check's https retry) without removing it.
				try {
					if (mRdsCallback != null) {
						ApplicationUtils.mMainHandler.post(() -> mRdsCallback.onGetSpeedTestResult(rdsHost, type, url,
								speed, totalBytes[0], (int) (endTime - startTime), ""));
					}
					Logz.i("rdsHost = %s, ", rdsHost);
				} catch (Exception e) {
					if (mRdsCallback != null) {
						ApplicationUtils.mMainHandler.post(() -> mRdsCallback.onGetSpeedTestResult(rdsHost, type, url,
								0, 0, 0, e.getMessage()));
					}

					return false;
				}
				return true;
			} else {
				if (mRdsCallback != null) {
					ApplicationUtils.mMainHandler.post(() -> mRdsCallback.onGetSpeedTestResult(rdsHost, type, url,
							0, 0, 0, String.format("md5校验错误:%s", md5)));
				}
				Logz.tag("cdn").e("测速地址： %s, md5校验错误: %s", url, md5);
				return false;
			}
		} else {
			if (mRdsCallback != null) {
				ApplicationUtils.mMainHandler.post(() -> mRdsCallback.onGetSpeedTestResult(rdsHost, type, url,
						0, 0, 0, String.format("rCode:%s", hResponseCode)));
			}
			responseBody.close();
			Logz.tag("cdn").e("测速地址： %s, 错误码: %s", url, hResponseCode);
			return false;
		}
	}

	/**
	 * Tests each host in order, posting its position against totalStep and counting IP-matched
	 * hosts for the report. The best host is whatever getSpeedCdn selects from the whole speed map
	 * with MIN_CDN_SPEED. The returned flag is decided separately, from the hosts in cdnList.
	 */
	private boolean checkCdnList(String type, List<String> cdnList, String url,
								 HashMap<String, Float> speedMap, String md5, int totalStep, OnCheckCdnListCallback checkCdnAccess) {
		int step = 0;
		int ipMatchedCount = 0;
		for (String cdn : cdnList) {
			++step;
			final int _step = step;
			if (mCallback != null) {
				ApplicationUtils.mMainHandler.post(() -> mCallback.onChecking(_step, totalStep));
			}
			if (CdnProfileUtils.isIpMatchedCdn(cdn)) {
				ipMatchedCount++;
			}

			check(type, cdn, url, speedMap, md5, false);
		}
		// Because check always adds an entry, isValid is true only when at least one host in
		// cdnList recorded a speed above 0. The callback below runs only when getSpeedCdn returns a
		// host.
		boolean isValid = false;
		for (String cdn : cdnList) {
			Float speed = speedMap.get(cdn);
			if (speed != null && speed > 0) {
				isValid = true;
			}
		}
		// Null when the speed map or cdnList is empty; the callbacks in run receive it as given.
		List<CdnInfo> sortedCdns = CDNChecker.getSortedSpeedCdnList(speedMap, cdnList);
		String bestCdn = CdnProfileUtils.getSpeedCdn(speedMap, MIN_CDN_SPEED, null);
		if (!TextUtils.isEmpty(bestCdn)) {
			Float bestSpeed = speedMap.get(bestCdn);

			if (mRdsCallback != null) {
				final int finalIpMatchedCount = ipMatchedCount;
				// bestSpeed is read here on the worker thread; only the report itself runs on the
				// main thread.
				ApplicationUtils.mMainHandler.post(() -> reportCdnListTestResult(type, bestCdn, bestSpeed, finalIpMatchedCount, speedMap, cdnList));
			}
			if (checkCdnAccess != null) {
				checkCdnAccess.onCheckCdnList(bestCdn, sortedCdns);
			}
		}
		return isValid;
	}

	@Override
	public void run() {
		if (mIsCanceled)
			return;

		if (mCdnList.size() <= 0 && mPCdnList.size() <= 0) {
			mCallback.onRequestCDNHostListError();
			return;
		}
		boolean audioChecked=false;
		boolean photoChecked=false;
		boolean checked=false;
		if (isAudioCheckEnable){
			audioChecked = checkCdnList(CDN_TYPE_AUDIO, mCdnList, mUrl, mSpeedMap, mMd5, mCdnList.size() + mPCdnList.size(), (bestCdn, sortedCdns) -> {
				// Audio results are stored as CdnInfo objects; pictures below are first turned
				// into "host---->speed" strings before CdnProfileUtils.writePCdn.
				CdnProfileUtils.writeSortedCdn(bestCdn, sortedCdns);
				if (mCallback != null) {
					mCallback.onGetAudioCheckSpeedCdns(bestCdn, joinSpeedCdnList(sortedCdns));
				}
			});
			checked=audioChecked;
		}
		if (isPictureCheckEnable){
			photoChecked = checkCdnList(CDN_TYPE_PHOTO, mPCdnList, mPUrl, mPSpeedMap, mPMd5, mCdnList.size() + mPCdnList.size(), (bestCdn, sortedCdns) -> {
				List<String> cdnStringList = CDNChecker.joinSpeedCdnList(sortedCdns);
				CdnProfileUtils.writePCdn(bestCdn, cdnStringList);
				if (mCallback != null) {
					mCallback.onGetPictureCheckSpeedCdns(bestCdn, cdnStringList);
				}


				int size = sortedCdns.size();
				for (int i = 0; i < size; i++) {
					Ln.d("CDNChecker Image Speed Test speedCdns  cdn%s:  %s", i + 1, sortedCdns.get(i));
				}
			});
			checked=checked||photoChecked;
		}

		if (mCallback != null) {
			boolean finalAudioChecked = audioChecked;
			boolean finalPhotoChecked = photoChecked;
			mCallback.onChecked(finalPhotoChecked,finalAudioChecked);
			boolean finalChecked = checked;
			ApplicationUtils.mMainHandler.post(() -> mCallback.onChecked(finalChecked));
		}
	}

	interface OnCheckCdnListCallback {
		void onCheckCdnList(String bestCdn, List<CdnInfo> sortedCdns);
	}

	/**
	 * A host missing from the speed map gets speed 0, so it ranks with the failed hosts.
	 */
	public static class CdnInfo {
		public String url;
		private float speed;

		public CdnInfo(String url, Float speed) {
			this.url = url;
			this.speed = speed == null ? 0 : speed;

		}
	}

	/**
	 * Returns an empty list for null or empty input and drops repeated strings, keeping the first
	 * in order; for example a host at 120.5 becomes host---->120.5.
	 */
	public static List<String> joinSpeedCdnList(List<CdnInfo> sortedCdns) {
		List<String> sortedCdnList = new ArrayList<>();
		if (sortedCdns != null && !sortedCdns.isEmpty()) {
			for (CdnInfo cdnInfo : sortedCdns) {
				String url = getSpeedCdnString(cdnInfo);
				if (!sortedCdnList.contains(url)) {
					sortedCdnList.add(url);
				}
			}
		}
		return sortedCdnList;
	}

	public static String getSpeedCdnString(CdnInfo cdnInfo) {
		return cdnInfo.url + "---->" + cdnInfo.speed;
	}

	/**
	 * Hosts that are not IP-matched are sorted by speed, fastest first, and IP-matched hosts
	 * follow in their original order. Collections.sort is stable, so equal speeds keep list order.
	 * For example, a at 50, ip1 at 300 and b at 80 give b, a, ip1. The method returns null when
	 * the map or list is null or empty.
	 */
	public static List<CdnInfo> getSortedSpeedCdnList(Map<String, Float> speedCdnMap, List<String> cdnList) {
		if (speedCdnMap == null || speedCdnMap.isEmpty() || cdnList == null || cdnList.isEmpty()) {
			return null;
		}
		List<CdnInfo> proxyCdnInfos = new ArrayList<>();
		List<CdnInfo> sortedCdnInfos = new ArrayList<>();
		for (String cdn : cdnList) {
			CdnInfo cdnInfo = new CdnInfo(cdn, speedCdnMap.get(cdn));
			if (CdnProfileUtils.isIpMatchedCdn(cdn)) {
				proxyCdnInfos.add(cdnInfo);
			} else {
				sortedCdnInfos.add(cdnInfo);
			}
		}
		Collections.sort(sortedCdnInfos, (thisSpeed, thatSpeed) ->
				Float.compare(thatSpeed.speed, thisSpeed.speed));
		sortedCdnInfos.addAll(proxyCdnInfos);

		return sortedCdnInfos;
	}

	/**
	 * Passes only when the file's title metadata equals SPEED_TEST_FILE_CHECK_CODE; any exception
	 * from the retriever is logged and counts as a failure.
	 */
	private boolean validateDownloadFileTitle(MediaMetadataRetriever mmr, File downloadFile) {
		boolean filePass = false;
		try {
			mmr.setDataSource(downloadFile.getPath());
			String mediaTitle = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
			Ln.d("yks CDNChecker title = %s", mediaTitle);
			if (mediaTitle != null && SPEED_TEST_FILE_CHECK_CODE.equals(mediaTitle)) {
				filePass = true;
			}
		} catch (Exception e) {
			Ln.e(e);
		}
		return filePass;
	}

	/**
	 * Joins with ";" and no trailing separator, so x and y give "x;y" and an empty list gives "".
	 */
	private String listToString(List<String> list) {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			stringBuilder.append(list.get(i));
			if (i < list.size() - 1) {
				stringBuilder.append(";");
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Needs mRdsCallback to be set, which checkCdnList checks before posting this. The count of
	 * non-IP hosts is the speed map size minus ipMatchedCount, and the current network type is
	 * included.
	 */
	public void reportCdnListTestResult(String type, String bestCdn, Float bestSpeed, int ipMatchedCount, HashMap<String, Float> speedMap, List<String> cdnList) {
		mRdsCallback.onGetCdnListTestResult(type, bestCdn, bestSpeed, ipMatchedCount, speedMap.size() - ipMatchedCount,
				ConnectivityUtils.getCurrentNetworkType(), listToString(cdnList));
	}

	/**
	 * Follows a 3xx Location header by opening a new GET connection and recursing into it. The
	 * newest connection is stored in connArray[0], so the caller sees the final one. A non-3xx
	 * code or a missing Location stops the chain, and exceptions are logged rather than thrown.
	 */
	private void handleRedirectResponse(final HttpURLConnection[] connArray, final Map<String, String> headers)
			throws Exception {
		try {
			HttpURLConnection conn = connArray[0];
			int responseCode = conn.getResponseCode();
			if (responseCode >= 300 && responseCode < 400) {
				String locationUrl = conn.getHeaderField("location");
				if (locationUrl != null) {
					PlatformHttpUtils.openUrlConnByGetMethod(locationUrl, PlatformHttpUtils.getUserAgent("cdn_test"),
							headers, new PlatformHttpUtils.OnUrlConnectionOpenListener() {

								@Override
								public void onUrlConnnectionOpen(HttpURLConnection urlConnection) throws Exception {

									connArray[0] = urlConnection;

									handleRedirectResponse(connArray, headers);
								}
							});
				}
			}
		} catch (Exception e) {
			Ln.e(e);
		}
	}

	/**
	 * Empty input and URLs that are already https come back unchanged. Otherwise the URL is
	 * rebuilt as https from its host, any explicit port, its path and its query; a fragment or
	 * user info is not carried over. For example, an http URL with port 8080 and query x=1 keeps
	 * that host, port, path and query under https.
	 */
	public String replaceSchemeToHttps(String url) {
		if (com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isEmpty(url)) {
			return url;
		}

		URI uri = URI.create(url);
		String scheme = uri.getScheme();
		String replaceUrl;
		if ("https".equals(scheme)) {
			replaceUrl = url;
		} else {
			String host = uri.getHost();
			String port = uri.getPort() == -1 ? "" : ":" + uri.getPort();
			String path = uri.getPath();
			String query = uri.getQuery() == null ? "" : "?" + uri.getQuery();
			replaceUrl = "https://" + host + port + path + query;
		}

		return replaceUrl;
	}
}
