/*
 * Builds log tags from the call stack. Fixed subsystem tags sit in static fields, while the tag()
 * overloads read the stack of a freshly created Exception, find the calling frame and format it as
 * SimpleClassName.method(). Each method brackets its work with BlockTracer2.begin and end using
 * its own id, closing the trace on both the normal return and the fallback return. When an
 * exception is caught it is logged and the method returns an empty string or the given prefix.
 */
package com.dorvinia.socket.network.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class TAGUtils {
    /**
     * These are public static and not final, so other code can reassign any of them at runtime.
     */
    public static String TAG_DISPATCHCENTER = "QUASAFEN_DISPATCHCENTER";
    public static String TAG_LTHRIFT = "QUASAFEN_LTHRIFT";
    public static String TAG_CHECK = "QUASAFEN_CHECK";
    public static String TAG_DNS = "QUASAFEN_DNS";
    public static String TAG_TCP = "QUASAFEN_TCP";
    public static String TAG_SNI = "QUASAFEN_SNI";
    public static String TAG_HTTP = "QUASAFEN_HTTP";
    public static String TAG_BASE = "QUASAFEN_BASE";
    public static String TAG_HTTPUPLOAD = "QUASAFEN_HTTPUPLOAD";
    public static String TAG_MYIP = "QUASAFEN_MYIP";
    public static String TAG_WEAKNET = "QUASAFEN_WEAKNET";
    public static String TAG_SUPPORT = "QUASAFEN_SUPPORT";
    public static String TAG_CONFIGURE = "QUASAFEN_CONFIGURE";

    @SuppressLint("LogUsage")
    public static String tag() {
        BlockTracer2.begin(30372);
        try {
            // Index 0 is tag() itself, so index 1 is its caller; a stack shorter than two frames
            // throws, is caught, and yields an empty string.
            StackTraceElement ste = new Exception().getStackTrace()[1];
            String methodName = ste.getMethodName();
            String className = ste.getClassName();

            if (!TextUtils.isEmpty(className)) {
                // Keeps only the text after the last dot, so com.example.Foo becomes Foo while a
                // nested Outer$Inner stays whole.
                String[] classNameInfo = className.split("\\.");
                className = classNameInfo[classNameInfo.length - 1];
                className = className.replace("invoke()", ":");
            }

            String tag = className + "." + methodName + "()";
            // The trace is ended before each return so begin and end stay paired on this path and
            // on the fallback below.
            BlockTracer2.end(30372);
            return tag;
        } catch (Exception e) {
            Log.e("TAGUtil", "tag() Exception:" + e.getMessage());
        }

        BlockTracer2.end(30372);
        return "";
    }

    public static String tag(String tag) {
        BlockTracer2.begin(30373);
        // Index 2 skips tag(int, String) at index 0 and this method at index 1, reaching this
        // method's caller.
        String result = tag(2, tag);
        BlockTracer2.end(30373);
        return result;
    }

    /**
     * 供log使用，通过这个可以动态获取被调用的地方，然后知道是从哪里调过来的。
     *
     * @param index 这个值默认为2，表示获取tag()方法的调用堆栈。如果index=3则是更上一层。
     * @param tag   后面拼一个字符串，这样方便动态获取时，自定义一些字符串打印在前面。
     */
    @SuppressLint("LogUsage")
    public static String tag(int index, String tag) {
        BlockTracer2.begin(30374);
        try {
            StackTraceElement[] stes = new Exception().getStackTrace();
            // Takes the first frame from index onward that has a file name; if index is past the
            // end the loop never runs and the bare prefix is returned.
            for (int i = index; i < stes.length; i++) {
                StackTraceElement ste = stes[i];
                if (!TextUtils.isEmpty(ste.getFileName())) {
                    String methodName = ste.getMethodName();
                    String className = ste.getClassName();

                    if (!TextUtils.isEmpty(className)) {
                        String[] classNameInfo = className.split("\\.");
                        className = classNameInfo[classNameInfo.length - 1];
                        className = className.replace("invoke()", ":");
                    }

                    // For prefix "net" and caller Foo.bar this gives "net Foo.bar()".
                    String curTag = tag + " " + className + "." + methodName + "()";
                    BlockTracer2.end(30374);
                    return curTag;
                }
            }
        } catch (Exception e) {
            Log.e("TAGUtil", "tag() Exception:" + e.getMessage());
        }
        BlockTracer2.end(30374);
        return tag;
    }
}
