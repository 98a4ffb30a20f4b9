/*
 * Builds JSON request bodies for the recharge service and returns them as bytes in the platform
 * default charset. The recharge body combines caller fields with the app and device ids from
 * PayLauncher.Config. The receipt body also wraps extra in per-call AES encryption whose key is
 * itself RSA-encrypted with PUBLIC_KEY. The order body carries just the app and order ids. Every
 * builder returns null instead of throwing when building fails, so callers must check for null
 * before sending.
 */
package com.zentezo.component.paylauncher.request;

import com.zentezo.component.paylauncher.PayLauncher;
import com.zentezo.component.paylauncher.util.PayLauncherLogger;
import com.zentezo.component.paylauncher.util.encryption.AesUtil;
import com.zentezo.component.paylauncher.util.encryption.Base64Codec;
import com.zentezo.component.paylauncher.util.encryption.RsaUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class RawBodyFactory {
  public static final String TAG = "RawBodyFactory";

  /**
   * Base64 text of an RSA public key; getGoogleIapRawBody decodes it on every call before
   * encrypting the AES key.
   */
  public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhV1ft6Shd0MJbtYcgpF5VPkCh1Ph2I0/C30twtWhWYnXbRYshZB0ZG5UwKMzdJHU8zwoQpZfPuJMffN+EKA+wQ9J+ZMyXRS2WYkqpdULsO6LJLpHQqSQ/kI5VaD11EFjOhetfa3vbyKf+UNsJ2RFQC9kATey1HTEFmeOtQo+Djtsa6mRZy0IlQur7jX3ChJ6xXOy6Qc2C6sKDA/hmML0lhbR+/kLj0ZcAvJpmzPA0VAUj3SC0Af2LbPDGOlB4cyb5a7JVINvEFnMOcrTl0OvBhKpwoGq0NMo+nFZqG2oeHeCT9v/Yv+yq3JYIlMCQC/bz47hii3fDuk7PdnBvin1CQIDAQAB";

  private RawBodyFactory() {
  }

  /**
   * {
   * "payAppId": "xxxx",
   * "channel": "xxxx",
   * "dataPoint": "",
   * "device": "xxxxx",
   * "goodsId": "xxxx",
   * "goodsQuantity": 1,
   * "param": "xxxx",
   * "source": "1"
   * }
   */
  static byte[] getRechargeRawBody(
    String channel, String goodsId, int goodsQuantity, String userId) {
    JSONObject body = new JSONObject();
    try {
      // Config values are read at call time, so Config must be filled before any body is built.
      body.put("payAppId", PayLauncher.Config.appId);
      body.put("channel", channel);
      body.put("dataPoint", "");
      body.put("device", PayLauncher.Config.deviceId);
      body.put("goodsId", goodsId);
      body.put("goodsQuantity", goodsQuantity);
      body.put("param", userId);
      // 设置默认值
      body.put("source", RechargeApi.DEFAULT_SOURCE);
      PayLauncherLogger.debug(TAG, body.toString());
      // No charset is passed, so the bytes follow the platform default.
      return body.toString().getBytes();
    } catch (JSONException e) {
      // A JSONException yields null with nothing logged, unlike the other two builders.
      return null;
    }
  }

  /**
   * {
   * "payAppId": "xxxx",
   * "deviceId": "xxxx",
   * "extra": "xxxx",
   * "masterKey": "xxxx",
   * "receiptType": "2",
   * "orderId": "xxxx"（可为空）,
   * "transactionId": "xxxx"
   * }
   */
  public static byte[] getGoogleIapRawBody(
    String payAppId, String extra, String orderId, String transactionId) {
    JSONObject body = new JSONObject();
    try {
      // A fresh 128-bit key is made per call, so each body's extra is encrypted under its own key.
      byte[] key = AesUtil.generateAesKey(128);
      body.put("payAppId", payAppId);
      body.put("deviceId", PayLauncher.Config.deviceId);
      PayLauncherLogger.debug(TAG, "extra加密前明文：" + extra);
      body.put("extra", Base64Codec.toBase64(AesUtil.aesEncrypt(key, extra)));
      // The AES key is sealed with the RSA public key and sent alongside, so only the holder of
      // the matching private key can recover it and then decrypt extra.
      body.put("masterKey", Base64Codec.toBase64(RsaUtil.encryptWithPublicKey(key, Base64Codec.fromBase64(PUBLIC_KEY))));
      body.put("receiptType", "2");
      // A null orderId is left out of the body entirely, while transactionId is always written.
      if (orderId != null) {
        body.put("orderId", orderId);
      }
      body.put("transactionId", transactionId);
      PayLauncherLogger.debug(TAG, "getGoogleIapRawBody " + body.toString());
      return body.toString().getBytes();
    } catch (Exception e) {
      // The broad catch also covers key generation and cipher failures, not only JSON errors.
      PayLauncherLogger.error(TAG, "error when getGoogleIapRawBody", e);
      return null;
    }
  }

  public static byte[] getRawOrderBody(String payAppId, String orderId) {
    JSONObject body = new JSONObject();
    try {
      body.put("payAppId", payAppId);
      body.put("orderId", orderId);
      return body.toString().getBytes();
    } catch (JSONException e) {
      PayLauncherLogger.error(TAG, "error when getRawOrderBody", e);
      return null;
    }
  }
}
