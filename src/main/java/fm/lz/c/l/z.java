/*
 * Exposes six public static wrappers around the native methods declared here. Each wrapper passes
 * its arguments unchanged to one native method and returns the byte array that comes back. Each
 * brackets the call with BlockTracer2.enter and exit, using its own id.
 */
package fm.lz.c.l;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class z {
    static {
        // Runs once when the class initializes, before any wrapper can be called; if the library
        // can't be loaded, an UnsatisfiedLinkError is raised and the class can't be used.
        System.loadLibrary("atgen");
    }

    // Implemented in the native atgen library; names are bound by JNI.
    private static native byte[] a(Context context, int unused);

    private static native byte[] e(Context context, String softType, String configID);

    private static native byte[] b(Context context, String requestUrl, int requestType);

    private static native byte[] d(Context context, String input);

    private static native byte[] f(Context context, String key, String value);

    private static native byte[] c(Context context, String configID, int actionType);

    /**
     * Forwards to a; the unused argument is passed through as given.
     */
    public static byte[] unusedA(Context context, int unused) {
        BlockTracer2.enter(11801);
        byte[] result = a(context, unused);
        BlockTracer2.exit(11801);
        return result;
    }

    /**
     * Forwards to e. The wrapper names don't follow the native letters in order: tokenGen calls b,
     * unusedC calls d, addKV calls f and getCertInfo calls c.
     */
    public static byte[] init(Context context, String softType, String configID) {
        BlockTracer2.enter(11802);
        byte[] result = e(context, softType, configID);
        BlockTracer2.exit(11802);
        return result;
    }

    public static byte[] tokenGen(Context context, String requestUrl, int requestType) {
        BlockTracer2.enter(11804);
        byte[] result = b(context, requestUrl, requestType);
        BlockTracer2.exit(11804);
        return result;
    }

    public static byte[] unusedC(Context context, String input) {
        BlockTracer2.enter(11805);
        byte[] result = d(context, input);
        BlockTracer2.exit(11805);
        return result;
    }

    public static byte[] addKV(Context context, String key, String value) {
        BlockTracer2.enter(11803);
        byte[] result = f(context, key, value);
        BlockTracer2.exit(11803);
        return result;
    }

    public static byte[] getCertInfo(Context context, String configID, int actionType) {
        BlockTracer2.enter(11806);
        byte[] result = c(context, configID, actionType);
        BlockTracer2.exit(11806);
        return result;
    }
}
