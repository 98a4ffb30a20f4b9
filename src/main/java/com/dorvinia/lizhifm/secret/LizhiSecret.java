package com.dorvinia.lizhifm.secret;

import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;

/**
 * 使用jni 调用c库来加密解密字符串
 */
@SuppressWarnings("JniMissingFunction")
public class LizhiSecret {

  /**
   * Value kept as given; LiZhiSecretKey starts equal to it but is a mutable static, so the two may
   * differ later.
   */
  public static final String DEFAULT_KEY = "uw4BDNXjHrfH5ODC6CcevmRmtXrbddL73aC0gO/u+qiunGVV6MHitBDJX9oiEyX9pfjdWVrFtT77pK08e4PRoyCTnq97M/qTTi2QH0ewWKL/54CfyoCYtOeZ01q/Md4Zz/R/Vc7dPXSl3EMzCQwo5oFNmnFuHfI2NMh38AK3ZdQAfQ==";

  /**
   * Public and non-final, so any caller can replace the key every later user of this field will
   * see.
   */
  public static String LiZhiSecretKey =
    "uw4BDNXjHrfH5ODC6CcevmRmtXrbddL73aC0gO/u+qiunGVV6MHitBDJX9oiEyX9pfjdWVrFtT77pK08e4PRoyCTnq97M/qTTi2QH0ewWKL/54CfyoCYtOeZ01q/Md4Zz/R/Vc7dPXSl3EMzCQwo5oFNmnFuHfI2NMh38AK3ZdQAfQ==";

  static {
    // A load failure is swallowed, so the class still initialises and the first native call throws
    // UnsatisfiedLinkError instead.
    try {
      LoadLibrary.load("lizhisecret");
    } catch (Exception e) {
    }
  }

  /**
   * 加密发送的数据
   *
   * @param uid
   * @param mobile
   * @param accessToken
   * @param nonce
   * @param timestamp
   * @param sign
   * @param betaDevid
   * @param deviceId
   * @param extra
   * @return
   */
  public static native String encrypt(String uid, String mobile, String accessToken,
      String nonce, String timestamp, String sign, String betaDevid, String deviceId,
      String extra);

  /**
   * 加密支付的时候要发送的signature
   *
   * @param productId
   * @param signature
   * @param iss
   * @return
   */
  public static native String encryptBuy(String productId, String signature, String iss);

  /**
   * 加密字符串
   *
   * @param plainText
   * @param key
   * @return
   */
  public static native String encryptString(String plainText, String key);

  /**
   * 解密字符串
   *
   * @param encryptText
   * @return 返回值为空代表解密失败
   */
  public static native String decrypt(String encryptText, String key);

  /**
   * 获取加密密钥
   *
   * @return
   */
  public static native Key createKey();

  /**
   * Backed by the native library like the other methods here, so it also fails if the library load
   * above failed.
   */
  public static native long getEncryptPid();
  /**
   * 加密手机号
   * @param encryptText
   * @param key
   * @return
   */
  public static native String encryptPhone(String encryptText,String key,String nonce,String timestamp,String sign,String appId);
}
