/*
 * Guesses whether the device is rooted from two signals: the ro.secure system property, and the
 * presence of an su binary at a fixed list of paths. isRooted checks the property first and
 * returns true as soon as it reads "0". Otherwise it probes the file system and returns that
 * result.
 */
package com.dorvinia.squeak.base.base.utils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.File;
import java.lang.reflect.Method;

public class RootUtils {

    public static boolean isRooted() {
        BlockTracer2.begin(55497);
        if (getRoSecure() == 0) {
            BlockTracer2.end(55497);
            return true;
        }
        boolean hasSuBinary = hasSuBinary();
        BlockTracer2.end(55497);
        return hasSuBinary;
    }



    /**
     * android.os.SystemProperties is not public API, so it is reached by reflection. Any failure,
     * including Errors as well as Exceptions, yields null and does not propagate.
     */
    private static String getSystemProperty(String propName) {
        BlockTracer2.begin(55499);
        String line = null;
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");

            Method method = spClz.getMethod("get", String.class);

            line = (String) method.invoke(null, propName);
        } catch (Exception e) {
            BlockTracer2.end(55499);
            return null;
        }catch (Throwable e) {
            BlockTracer2.end(55499);
            return null;
        }
        BlockTracer2.end(55499);
        return line;
    }

    /**
     * The result is 0 only when the property is exactly "0". A missing or unreadable property, or
     * any other value such as "1", gives 1, and isRooted treats 1 as not rooted.
     */
    private static int getRoSecure() {
        BlockTracer2.begin(55498);
        String roSecureObj = getSystemProperty("ro.secure");
        int roSecure = 1;
        if (null == roSecureObj) {
            roSecure = 1; // null？认为其是1，即可上锁，即不root
        } else if ("0".equals(roSecureObj)) {
            roSecure = 0;
        } else {
            roSecure = 1;
        }
        BlockTracer2.end(55498);
        return roSecure;
    }

    private static boolean hasSuBinary(){
        BlockTracer2.begin(55500);
        String[] sus = {"/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"};
        // Returns true at the first listed path that exists and stops checking. If none of the
        // paths exists, the result is false.
        for (String susPath : sus) {
            File susFile = new File(susPath);
            if (susFile.exists()) {
                BlockTracer2.end(55500);
                return true;
            }
        }
        BlockTracer2.end(55500);
        return false;
    }
}
