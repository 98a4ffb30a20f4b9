/*
 * Works out a file's type from its path. It first looks up the text after the last dot in
 * Android's MimeTypeMap, and when that yields nothing it reads the file's first 10 bytes.
 * detectFileType drives the flow. getMimeTypeByExtension answers with a MIME type such as
 * "image/jpeg". The fallback, getExtensionFromHeader, hex-encodes the header through
 * readFileHeader and bytesToHex, looks it up in the static headerToExtension table and answers
 * with an extension such as "jpg", so callers can get either form back from one call. Each method
 * wraps its body in BlockTracer2 enter and exit inside try/finally, so exit runs on every return
 * path.
 */
package com.zentezo.im5.sdk.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileTypeUtils {
    private static String TAG = "im5.FileUtils";

    /**
     * 判断文件的类型
     *
     * @param path 文件路径
     */
    public static String detectFileType(String path) {
        // A null or empty path returns null before any lookup, so the split in
        // getMimeTypeByExtension never sees null; if both lookups fail the result is null or
        // empty.
        try {
            BlockTracer2.enter(33197);
            if (TextUtils.isEmpty(path)) {
                Logs.w(TAG, "The file path is empty!");
                return null;
            }
            String fileType = getMimeTypeByExtension(path);
            // The header is read only when the name gives no MIME type, so a file carrying a wrong
            // but known extension is typed by its name, not its contents.
            if (TextUtils.isEmpty(fileType)) {
                // 取不到通过读取文件头部信息获取
                fileType = getExtensionFromHeader(path);
            }
            return fileType;
        } finally {
            BlockTracer2.exit(33197);
        }
    }

    /**
     * 使用文件头信息判断文件类型。
     *
     * @param path 文件路径
     * @return 后缀名
     */
    public static String getExtensionFromHeader(String path) {
        try {
            BlockTracer2.enter(33199);
            // The type comes from the file's own bytes, so this works for paths with no extension
            // at all; a missing or unreadable file gives a null header and a null result.
            File file = new File(path);
            String fileHeader = readFileHeader(file);
            if (TextUtils.isEmpty(fileHeader)) {
                Logs.w(TAG, "header is empty!");
                return null;
            } else {
                String mime = "";
                // Table keys are uppercase while bytesToHex emits lowercase digits, hence the
                // toUpperCase; a header with no entry gives a null extension, which is returned as
                // is.
                String extension = headerToExtension.get(fileHeader.toUpperCase());
                if (!TextUtils.isEmpty(extension)) {

                    // The MIME type is worked out only for the log line below; the method returns
                    // the extension, not this value.
                    mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                }
                Logs.i(TAG, "contentType=" + mime);
                return extension;
            }
        } finally {
            BlockTracer2.exit(33199);
        }
    }

    /**
     * 通过文件后缀名获取对应的mime类型
     *
     * @param path 文件路径
     */
    public static String getMimeTypeByExtension(String path) {
        try {
            BlockTracer2.enter(33198);
            String mime = "";
            // Splitting on a literal dot and taking the last piece gives the extension, e.g.
            // "/sdcard/a.b.jpg" yields "jpg"; a dot only in a directory name, as in
            // "/dir.v2/file", yields "v2/file", and a path with no dot is looked up whole.
            String[] temp = path.split("\\.");
            if (temp != null && temp.length > 0) {
                // MimeTypeMap returns null for an extension it does not know, which detectFileType
                // treats as empty.
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(temp[temp.length - 1]);
            }
            Logs.i(TAG, "contentType=" + mime);
            return mime;
        } finally {
            BlockTracer2.exit(33198);
        }
    }

    /**
     * 读取头字节
     *
     * @param file 要读取的文件
     */
    private static String readFileHeader(File file) {
        try {
            BlockTracer2.enter(33200);
            String fileHeader = null;

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // Ten bytes are read because the table keys are 20 hex digits long; the array
                // starts zeroed, so for a file shorter than that the unread tail shows up as 00
                // pairs in the hex string.
                byte[] b = new byte[10];
                fis.read(b, 0, b.length);
                fileHeader = bytesToHex(b);
            } catch (Exception e) {
                // 读取失败时返回 null
            } finally {
                // Closing runs whether or not the read succeeded; a failure to close is only
                // printed and does not change the header returned.
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return fileHeader;
        } finally {
            BlockTracer2.exit(33200);
        }
    }

    /**
     * byte数据转16进制
     *
     * @param bytes 字节数据
     */
    private static String bytesToHex(byte[] bytes) {
        try {
            BlockTracer2.enter(33201);
            StringBuilder builder = new StringBuilder();
            // An empty array gives null, though readFileHeader always passes a 10-byte array.
            if (bytes == null || bytes.length <= 0) {
                return null;
            }
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, e.g. byte -1 becomes 255
                // and is written "ff" rather than a negative number.
                int v = bytes[i] & 0xFF;
                String hv = Integer.toHexString(v);
                // toHexString drops leading zeros, so a value below 16 gets a 0 in front, e.g. 10
                // gives "a" and is written "0a", keeping two characters per byte and the key
                // length fixed.
                if (hv.length() < 2) {
                    builder.append(0);
                }
                builder.append(hv);
            }
            return builder.toString();
        } finally {
            BlockTracer2.exit(33201);
        }
    }

    /**
     * Maps an uppercase 20-hex-digit header to an extension; the static block below fills it once
     * and getExtensionFromHeader only reads it.
     */
    private static Map<String, String> headerToExtension = new HashMap<String, String>();

    static {

        // A lookup hits only when all 10 leading bytes equal a key exactly; there is no prefix or
        // partial matching.
        headerToExtension.put("FFD8FFE000104A464946", "jpg"); // JPEG (jpg)
        headerToExtension.put("89504E470D0A1A0A0000", "png"); // PNG (png)
        headerToExtension.put("47494638396126026F01", "gif"); // GIF (gif)
        headerToExtension.put("49492A00227105008037", "tif"); // TIFF (tif)
        headerToExtension.put("424D228C010000000000", "bmp"); // 16色位图(bmp)
        headerToExtension.put("424D8240090000000000", "bmp"); // 24位位图(bmp)
        headerToExtension.put("424D8E1B030000000000", "bmp"); // 256色位图(bmp)
        headerToExtension.put("41433130313500000000", "dwg"); // CAD (dwg)
        headerToExtension.put("3C21444F435459504520", "html"); // HTML (html)
        headerToExtension.put("48544D4C207B0D0A0942", "css"); // CSS (css)
        headerToExtension.put("696B2E71623D696B2E71", "js"); // JS (js)
        headerToExtension.put("7B5C727466315C616E73", "rtf"); // RTF (rtf)
        headerToExtension.put("38425053000100000000", "psd"); // Photoshop (psd)
        headerToExtension.put("46726F6D3A203D3F6762", "eml"); // Email (eml)
        headerToExtension.put("D0CF11E0A1B11AE10000", "doc"); // 注意：doc、vsd 和 wps 使用同一个文件头
        headerToExtension.put("D0CF11E0A1B11AE10000", "vsd"); // Visio 绘图
        headerToExtension.put("5374616E64617264204A", "mdb"); // MS Access (mdb)
        headerToExtension.put("252150532D41646F6265", "ps");
        headerToExtension.put("255044462D312E350D0A", "pdf"); // Adobe Acrobat (pdf)
        headerToExtension.put("2E524D46000000120001", "rmvb"); // rmvb/rm相同
        headerToExtension.put("464C5601050000000900", "flv"); // flv与f4v相同
        headerToExtension.put("00000020667479706D70", "mp4");
        headerToExtension.put("49443303000000002176", "mp3");
        headerToExtension.put("000001BA210001000180", "mpg");
        headerToExtension.put("3026B2758E66CF11A6D9", "wmv"); // wmv与asf相同
        headerToExtension.put("52494646E27807005741", "wav"); // Wave (wav)
        headerToExtension.put("52494646D07D60074156", "avi");
        headerToExtension.put("4D546864000000060001", "mid"); // MIDI (mid)
        headerToExtension.put("504B0304140000000800", "zip");
        headerToExtension.put("526172211A0700CF9073", "rar");
        headerToExtension.put("235468697320636F6E66", "ini");
        headerToExtension.put("504B03040A0000000000", "jar");
        headerToExtension.put("1F8B0800000000000000", "gz");
        headerToExtension.put("504B0304140006000800", "docx"); // docx/xlsx/pptx相同
        headerToExtension.put("D0CF11E0A1B11AE10000", "wps"); // WPS text (wps)
        headerToExtension.put("3C3F786D6C2076657273", "xml"); // XML (xml)
        headerToExtension.put("4D5A9000030000000400", "exe"); // 可执行文件
        headerToExtension.put("7061636B616765207765", "java"); // java文件
        headerToExtension.put("406563686F206F66660D", "bat"); // bat文件
        headerToExtension.put("4D616E69666573742D56", "mf"); // mf文件
        headerToExtension.put("494E5345525420494E54", "sql"); // sql文件
        headerToExtension.put("3C25402070616765206C", "jsp"); // jsp文件
    }
}
