/*
 * Collects device, locale and SDK identity values into public static fields, which other code
 * reads directly, as Header does when it fills the protocol head. A static initializer runs once
 * when the class loads, and the order of its steps matters. hardwareId is set before the device id
 * is derived, because createGUID mixes it in. deviceId is set before clientSeqID, which is built
 * from it. The device id comes from the copy DeviceIdService has stored, and only when none is
 * found is a new one generated and handed back to that service to persist.
 */
package com.zentezo.im5.sdk.core;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;
import com.zentezo.im5.sdk.utils.AppUtils;
import com.zentezo.im5.sdk.utils.Md5Util2;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo {

	public static String deviceType; // 手机类型
	public static String deviceId; // 唯一ID
	public static String softType; // 软件类型
	public static String softInfo; // 软件信息
	public static String clientSeqID; // 客户端请求序号
	public static int sdkVersion; // 由版本名转换成的int型版本号

	public static String userAgent;

	private static String TAG = "im5.ClientInfo";

	public static String signature;
	public static String deviceName;
	/**
	 * 语言代码
	 */
	public static String language;

	/**
	 * 时区
	 */
	public static String timZone;

	//手机品牌
	public static String deviceBrand;

	//手机型号
	public static String deviceModel;

	//操作系统版本
	public static String osType;

	//SIM卡国家代码
	public static String simCountryISO;

	public static String deviceInfo;

	static {
		sdkVersion = getSdkVersionCode();
		// This must run before getGUID, because createGUID hashes hardwareId, which would still be
		// null if this line came later.
		hardwareId = Build.BRAND;
		deviceId = getGUID();
		deviceType = getDeviceType();
		softType = "xxx";
		// This reads deviceId, so it has to follow the getGUID assignment above.
		clientSeqID = getClientSeqID();
		signature = getSignMd5Str();
		deviceName = getDeviceName();
		language = getLocal();
		timZone = getTimeZone();
		deviceBrand = ClientInfo.hardwareId;
		deviceModel = Build.MODEL + Build.CPU_ABI;
		osType = Build.VERSION.RELEASE;
		simCountryISO = getSimCountryIso();
		deviceInfo = getDeviceInfo();
		softInfo = getSoftInfo();
		userAgent = getUserAgent();
	}


	/**
	 * 获取sdkVersion 如2.2.9 ，版本号格式，开发者确保每一位版本号不超过100
	 *
	 * @return
	 */
	private static int getSdkVersionCode() {
		String verName = "2.2.3";
		String[] versions = verName.split("\\.");
		int v = 0;
		for (String s : versions) {
			// For "2.2.3": 0*100+2=2, then 2*100+2=202, then 202*100+3=20203, and the return
			// multiplies by 100 to give 2020300; a part of 100 or more would carry into the part
			// before it.
			v = v * 100 + Integer.parseInt(s);
		}
		return v * 100;
	}

	/**
	 * 获取安装当前包的签名sign
	 *
	 * @return
	 */
	private static String getSignMd5Str() {
		String realSign = AppUtils.getPackageSign();
		Logs.d(TAG, "signature:" + realSign);
		return realSign;
	}

	/**
	 * 获取UA头
	 *
	 * @return
	 */
	private static String getUserAgent() {
		String userAgent = "IM5SDK-Android-2.2.3-" + AppUtils.getAppVersion();
		Logs.d(TAG, "userAgent:" + userAgent);
		return userAgent;
	}

	/**
	 * 获取手机类型
	 *
	 * @return eg: "android-22"
	 */
	private static String getDeviceType() {
		return "android-" + Build.VERSION.SDK_INT;
	}

	/**
	 * 获取厂商和型号
	 *
	 * @return eg: "HUAWEI-H60-L01"
	 */
	private static String getDeviceName() {
		return Build.MANUFACTURER + "-" + Build.MODEL;
	}

	/**
	 * 获取GUID
	 *
	 * @return
	 */
	private static String getGUID() {
		// A stored id wins, and an empty or null result falls through to creating and persisting a
		// new one.
		String deviceId = IM5ServiceProvider.getService(DeviceIdService.class).getDeviceId();
		if (!TextUtils.isEmpty(deviceId)) {
			Logs.d(TAG, "getGUID() id=" + deviceId);
			return deviceId;
		} else {
			deviceId = createGUID();
		}
		return deviceId;
	}

	private static String getUUID() {
		return UUID.randomUUID().toString();
	}


	public static String hardwareId;

	private static String createGUID() {
		String uuid = getUUID();
		String markId = Build.MANUFACTURER;
		String modelId = Build.MODEL;
		Logs.d(TAG, "getGUID()  Build.MANUFACTUR" + markId + " Build.MODEL=" + modelId + " hardwareId=" + hardwareId);
		// The random UUID makes each generated id differ, and the hash input is the UUID,
		// manufacturer, model, a colon and the brand, behind an "A" prefix.
		String deviceId = "A" + Md5Util2.getMd5String(uuid + markId + modelId + ":" + hardwareId);
		// The id is handed to the service so that later loads of this class can find it through
		// getDeviceId instead of minting a new one.
		IM5ServiceProvider.getService(DeviceIdService.class).saveDeviceId(deviceId);
		Logs.i(TAG, "createGUID() guid = " + deviceId);
		return deviceId;
	}

	private static String getClientSeqID() {
		long clientSeq = Calendar.getInstance().getTimeInMillis();
		Logs.d(TAG, " getClientSeqID() deviceId = " + deviceId);
		// The result looks like "<deviceId>-<epoch millis>", and since this runs only from the
		// static initializer the millis are the class load time.
		return deviceId.concat("-").concat(String.valueOf(clientSeq));
	}

	/**
	 * 获取语言代码
	 *
	 * @return eg:zh-CN, 语种-地区
	 */
	private static String getLocal() {
		Locale locale;
		// LocaleList exists from API 24, and there its first, most preferred locale is used; a
		// locale with no country gives a value such as "zh-".
		if (Build.VERSION.SDK_INT < 24) {
		    locale = Locale.getDefault();
		} else {
            locale = LocaleList.getDefault().get(0);
        }
		return locale.getLanguage() + "-" + locale.getCountry();
	}

	/**
	 * 获取系统标准时区
	 *
	 * @return
	 */
	private static String getTimeZone() {
		TimeZone timeZone = TimeZone.getDefault();
		String timeZoneString = "";
		if (timeZone != null) {
			// Passing true asks for the daylight-saving short name, which a zone with DST returns
			// even outside summer; the result is an empty string only if getDefault returned null.
			timeZoneString = timeZone.getDisplayName(true, TimeZone.SHORT);
		}
		Logs.d(TAG, "getTimeZone() timeZone=" + timeZoneString);

		return timeZoneString;
	}

	/**
	 * 获取SIM卡国家代码
	 *
	 * @return
	 */
	private static String getSimCountryIso() {
		// Needs AppUtils.context to be non-null when this class first loads, because the static
		// initializer calls this with no check.
		return ((TelephonyManager) AppUtils.context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
	}


	/**
	 * 获取手机版本信息 如：ZTE n600 运行 5.1.0
	 *
	 * @return json:
	 * {
	 * "MANUFACTURER":"ZTE",
	 * "MODEL":"ZTE n600",
	 * "VERSION":
	 * {
	 * "RELEASE":"5.1.0",
	 * "INCREMENTAL":"20140618.0000000",
	 * "DISPLAY":"ZTE Blade L3"
	 * }
	 * }
	 */
	private static String getDeviceInfo() {
		// 手机厂商 & 型号
		String deviceInfo = null;
		JSONObject deviceJsonObject = new JSONObject();
		try {
			deviceJsonObject.put("MANUFACTURER", Build.MANUFACTURER);
			deviceJsonObject.put("MODEL", Build.MODEL);
			// 版本
			JSONObject versionJsonObject = new JSONObject();
			versionJsonObject.put("RELEASE", Build.VERSION.RELEASE);
			versionJsonObject.put("INCREMENTAL", Build.VERSION.INCREMENTAL);
			versionJsonObject.put("DISPLAY", Build.DISPLAY);// "缺省内部显示版本名称，TELECOM.70708.503"
			deviceJsonObject.put("VERSION", versionJsonObject);
		} catch (JSONException e) {
			// On failure the partly filled object is still serialized below, so the method returns
			// a JSON string either way.
			Logs.e(TAG, e.getMessage());
		}
		deviceInfo = deviceJsonObject.toString();
		return deviceInfo;
	}

	/**
	 * 获取软件信息
	 *
	 * @return json
	 */
	private static String getSoftInfo() {
		return null;
	}
}
