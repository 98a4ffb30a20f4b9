/*
 * AES helpers for key generation, encryption and decryption with a raw key or a hex-encoded key,
 * plus conversion between bytes and uppercase hex. aesEncrypt and aesDecrypt swallow any failure,
 * print its stack trace and return null, while the hex-key variants let exceptions propagate.
 * hexToBytes turns a hex key into the raw bytes SecretKeySpec needs.
 */
package com.zentezo.component.paylauncher.util.encryption;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

	/**
	 * <p>
	 * 生成密钥 </p>
	 */
	public static byte[] generateAesKey(int num) throws NoSuchAlgorithmException {
		// 生成密钥
		KeyGenerator keyGen = KeyGenerator.getInstance("AES");
		// num is the key size in bits, so 128 yields a 16-byte key; a size AES does not accept
		// makes init throw.
		keyGen.init(num);
		SecretKey secretKey = keyGen.generateKey();
		byte[] aesKey = secretKey.getEncoded();

		return aesKey;
	}

	/*************************** AES加密、解密-Start **************************/

	public static byte[] aesEncrypt(byte[] aesKey, String originStr) {
		try {
			// 此处使用AES算法 ,其不区分大小时
			SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
			// aesDecrypt uses the same transformation string, so output from here decrypts there
			// with the same key.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// 初始化加密
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
			// 加密数据
			return cipher.doFinal(originStr.getBytes("utf-8"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String aesDecrypt(byte[] aesKey, byte[] encryptStr) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
			// 使用AES算法创建cipher
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

			// 指定为解密模式，并且使用刚才生成的密钥
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

			// 对之前的加密结果进行解密
			byte[] result = cipher.doFinal(encryptStr);

			// 对解密后的二进制数组进行utf-8编码操作，得到解密后的内容
			return new String(result, "utf-8");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**************************** AES加密、解密-End **************************/

	// 十六进制的密钥，AES加密
	public static byte[] encryptWithHexKey(String hexKey, String text) throws Exception {
		byte[] aesKey = hexToBytes(hexKey);
		SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
		// 使用AES算法创建cipher
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

		// 指定为加密模式，并且使用密钥
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

		// Plaintext bytes come from the platform default charset, whereas aesEncrypt fixes UTF-8.
		byte[] result = cipher.doFinal(text.getBytes());

		return result;
	}

	// 十六进制的密钥，AES解密
	public static byte[] decryptWithHexKey(String hexKey, byte[] text) throws Exception {
		byte[] aesKey = hexToBytes(hexKey);
		SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
		// 使用AES算法创建cipher
		Cipher cipher = Cipher.getInstance("AES");

		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

		byte[] result = cipher.doFinal(text);

		return result;
	}

	public static String toHexString(byte[] b) { // 二进制转字符串
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < b.length; ++i) {
			// Masking with 0xFF maps a negative byte into 0 to 255, so -1 becomes 255 and prints
			// as ff rather than a sign-extended ffffffff.
			String s = Integer.toHexString(b[i] & 0xFF);
			// Single digits get a leading zero so every byte takes exactly two characters, so 10
			// gives 0A.
			if (s.length() == 1) {
				buffer.append("0");
			}
			buffer.append(s.toUpperCase());
		}
		return buffer.toString();
	}

	public static byte[] hexToBytes(String hexString) { // 字符串转二进制
		// An empty string returns null rather than an empty array.
		if (hexString.length() < 1)
			return null;
		// Each pair of characters becomes one byte, and an odd trailing character is dropped, so
		// ABC gives one byte.
		byte[] result = new byte[hexString.length() / 2];
		for (int i = 0; i < hexString.length() / 2; i++) {
			int high = Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16);
			// For 1F, high is 1 and low is 15, giving 1*16+15 = 31; values above 127 wrap negative
			// in the cast, so FF becomes -1.
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}
}
