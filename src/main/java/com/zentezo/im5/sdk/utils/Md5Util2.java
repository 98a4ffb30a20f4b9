/*
 * Hashes strings, byte arrays and files with MD5 and turns the digest into lowercase hex, two
 * characters per byte, through bytesToHex. The check methods compare that hex with an expected
 * value using case-sensitive equals. hexToBytes converts in the opposite direction, and
 * xorToString is a separate byte transform. Each hashing method creates its own MessageDigest, so
 * no digest state is shared between calls.
 */
package com.zentezo.im5.sdk.utils;

import com.zentezo.im5.mlog.Logs;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util2 {

    private static final String TAG = "im5.Md5Util";


    /**
     * The index is a nibble value from 0 to 15, which is why the output is lowercase.
     */
    private static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 计算文件MD5
     */
    public static String fileMd5(File  file) throws Exception {
        // The whole file is memory-mapped read-only and hashed in one update.
        // Each call uses its own digest instance.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        FileInputStream in = new FileInputStream(file);
        FileChannel ch = in.getChannel();
        // The mapping runs from offset 0 to file.length(), so the digest covers the file size as
        // it was read at this point.
        MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
        digest.update(byteBuffer);
        in.close();
        
        return bytesToHex(digest.digest());
    }
    
    public static String getMd5String(String s) {
        try {
            String md5s = computeMd5(s);
            Logs.d("Md5Util", "getMD5String() s="+s+" md5="+md5s);
            return md5s;
        }
        catch (Exception e) {
            e.printStackTrace();
            // On any exception the input string itself comes back instead of a digest, and the
            // stack trace is printed.
            return s;
        }
    }

    public static String bytesToHex(byte[] bytes) {
    	return bytesToHexRange(bytes, 0, bytes.length);
    }
    
    /**
     * Capacity is count * 2 because each byte becomes two characters, and offset + count must stay
     * within the array.
     */
    private static String bytesToHexRange(byte[] bytes, int offset, int count) {
        StringBuilder sb = new StringBuilder(count * 2);

        for (int i = offset, total = offset + count; i < total; i++) {
            appendHexByte(bytes[i], sb);
        }

        return sb.toString();
    }
    
    private static void appendHexByte(byte b, StringBuilder sb) {
        // The mask keeps only the upper four bits before the shift, so a negative byte's sign
        // extension never reaches the index. For example, 0xAB gives 0xA → 'a' and 0xB → 'b',
        // producing "ab".
        char highDigit = hexDigits[(b & 0xf0) >> 4];
        char lowDigit = hexDigits[b & 0x0f];
        sb.append(highDigit);
        sb.append(lowDigit);
    }
    
    public static boolean checkFileMd5(File file, String md5) throws Exception {
        String checkMD5 = fileMd5(file);
        // equals is case-sensitive, so an expected hex string in uppercase never matches the
        // lowercase output.
        return checkMD5.equals(md5);
    }
    
    public static boolean checkMd5(String text, String md5) throws Exception {
        String checkMD5 = computeMd5(text);
        return checkMD5.equals(md5);
    }

    public static String xorToString(byte[] orgData){
        for (int i = 0; i < orgData.length; i++){
            // Each byte is XORed with 220 in place, which changes the caller's array; the String
            // is then built with the platform default charset.
            orgData[i] = (byte) (orgData[i] ^ 220);
        }
        return new String(orgData);
    }

    /**
     * Unlike computeMd5, this method logs a failure and returns null instead of throwing.
     */
    public static byte[] md5Bytes(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The text is encoded as "utf8", so for non-ASCII text the digest equals an MD5 taken
            // over its UTF-8 bytes.
            digest.update(text.getBytes("utf8"));
            return digest.digest();
        }  catch (NoSuchAlgorithmException e) {
            Logs.e(TAG, e.getMessage());
        }
        catch (UnsupportedEncodingException e) {
            Logs.e(TAG, e.getMessage());
        }
        return null;
    }
    
    public static String computeMd5(String text) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(text.getBytes("utf8"));
        String md5S = bytesToHex(digest.digest());
        
        return md5S;
    }
    
    public static String computeMd5OfBytes(byte[] bytes)throws Exception{
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(bytes);
        String md5S = bytesToHex(digest.digest());

        return md5S;
    }
    
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        // Two characters make one byte, and an odd trailing character is ignored; for example,
        // "abc" gives the single byte 0xAB.
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Character.getNumericValue maps '0'–'9' to 0–9 and both 'a'–'f' and 'A'–'F' to 10–15,
            // so hex in either case decodes the same.
            int high = Character.getNumericValue(hex.charAt(i * 2)) << 4;
            int low = Character.getNumericValue(hex.charAt(i * 2 + 1));
            bytes[i] = (byte) (high | low);
        }
        return  bytes;
    }
}
