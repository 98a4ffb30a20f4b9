/*
 * Builds a new Common.Head builder for a request from ClientInfo's static device values and
 * Profile's current uin, app key and session. Each call takes a new IdGenerator id as its unique
 * id. The app key and session are set only when non-empty, and for the session only its presence
 * is logged.
 */
package com.zentezo.im5.sdk.core;

import android.text.TextUtils;
import android.util.Log;

import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.proto.Common;
import com.zentezo.im5.sdk.profile.Profile;

public class Header {

	private static final String TAG = "im5.Header";

	/**
	 * 获取Head
	 *
	 * @return
	 */
	public static Common.Head.Builder getHead() {
		Common.Head.Builder builder = Common.Head.newBuilder();
		builder.setClientVersion(ClientInfo.sdkVersion);
		builder.setDeviceId(ClientInfo.deviceId);
		builder.setDeviceType(ClientInfo.deviceType);
		// Skipping an empty value leaves that builder field unset rather than set to an empty
		// string.
		if (!TextUtils.isEmpty(Profile.getAppKey()))
			builder.setAppKey(Profile.getAppKey());
		builder.setUniqueId(IdGenerator.nextId());
		builder.setUin(Profile.getUin());

		if (!TextUtils.isEmpty(Profile.getSession())) {
			try{
				builder.setSession(Profile.getSession());
			}catch (NullPointerException e){
				Logs.e(TAG, "getHead() NullPointerException:" + e.getMessage());
			}
		}
		Log.d(TAG, "uin:" + Profile.getUin());
		// the session is a credential, so only its presence is logged
		Log.d(TAG, "session:" + (TextUtils.isEmpty(Profile.getSession()) ? "empty" : "set"));
		Log.d(TAG, "deviceType:" + ClientInfo.deviceType);
		return builder;
	}

}
