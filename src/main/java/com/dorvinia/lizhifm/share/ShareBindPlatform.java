/*
 * Holds one third-party account binding: id, openId, token, profile fields, expiry and bind time.
 * It converts this data to and from a JSON user-data object and an Android Bundle. The JSON keys
 * differ from the field names: openId uses "weibo", portrait uses "icon", expiresTime uses
 * "expiresIn" and bindTime uses "expiresTime". The Bundle uses the field names and also carries
 * id, which the JSON form never stores.
 */
package com.dorvinia.lizhifm.share;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareBindPlatform {

	public String openId;
	public String token;
	public String nickname;
	public String portrait;
	/**
	 * Boxed so that an unset gender stays null and is left out of the JSON and the Bundle.
	 */
	public Integer gender;
	public int expiresTime;
	public long bindTime;
	public String unionId; 
	private int id;

	public ShareBindPlatform() {
		
	}
	
	public ShareBindPlatform(int id) {
		this.id = id;
	}

	public ShareBindPlatform(Bundle bundle) {
		getFromBundle(bundle);
	}
	public int getId() {
		return id;
	}

	/**
	 * Reads each key only if it is present. A JSONException stops the read and skips the keys
	 * after it, with no error reported.
	 */
	public void readFromUserDataJson(JSONObject userData) {
		try {
			if (userData.has("weibo")) {
				openId = (String) userData.getString("weibo");
			}

			if (userData.has("token")) {
				token = (String) userData.getString("token");
			}

			if (userData.has("nickname")) {
				nickname = (String) userData.getString("nickname");
			}

			if (userData.has("icon")) {
				portrait = (String) userData.getString("icon");
			}

			if (userData.has("gender")) {
				gender = (Integer) userData.getInt("gender");
			}

			if (userData.has("expiresIn")) {
				expiresTime = (Integer) userData.getInt("expiresIn");
			}

			if (userData.has("expiresTime")) {
				bindTime = (Long) userData.getLong("expiresTime");
			}

			if (userData.has("unionId")) {
				unionId = (String) userData.getString("unionId");
			}
		} catch (JSONException e) {

		}
	}

	/**
	 * expiresIn and expiresTime are always written, even when they are 0. unionId is written only
	 * when it is not empty.
	 */
	public void writeToUserDataJson(JSONObject userData) {
		try {
			if (openId != null) {
				userData.put("weibo", openId);
			}

			if (token != null) {
				userData.put("token", token);
			}

			if (nickname != null) {
				userData.put("nickname", nickname);
			}

			if (portrait != null) {
				userData.put("icon", portrait);
			}

			if (gender != null) {
				userData.put("gender", gender.intValue());
			}

			userData.put("expiresIn", expiresTime);
			userData.put("expiresTime", bindTime);
			
			if (!TextUtils.isEmpty(unionId)) {
				userData.put("unionId", unionId);
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * The string fields are stored even when null. gender and unionId are added only when set, so
	 * getFromBundle can tell them apart with containsKey.
	 */
	public Bundle putToBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("openId", openId);
		bundle.putString("token", token);
		bundle.putString("nickname", nickname);
		bundle.putString("portrait", portrait);
		if (gender != null) {
			bundle.putInt("gender", gender);
		}
		bundle.putInt("expiresTime", expiresTime);
		bundle.putLong("bindTime", bindTime);
		
		if (!TextUtils.isEmpty(unionId)) {
			bundle.putString("unionId", unionId);
		}
		return bundle;
	}

	private void getFromBundle(Bundle bundle) {
		id = bundle.getInt("id");
		openId = bundle.getString("openId");
		token = bundle.getString("token");
		nickname = bundle.getString("nickname");
		portrait = bundle.getString("portrait");
		if (bundle.containsKey("gender")) {
			gender = bundle.getInt("gender");
		}
		expiresTime = bundle.getInt("expiresTime");
		bindTime = bundle.getLong("bindTime");
		if (bundle.containsKey("unionId")) {
			unionId = bundle.getString("unionId");
		}
	}

}
