/*
 * Loads a native library by name, first through the system search path and then, if that throws,
 * by absolute path under the app's legacy lib directory. The fallback path is computed once from
 * the package name and cached in a static field for later calls.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.File;

public class LoadLibrary {
    private static String libPath;

    public static void load(String libName) {
        BlockTracer2.enter(11032);
        load(libName, true);
        BlockTracer2.exit(11032);
    }

    /**
     * debuggable is not used. If both loads fail, the details are collected in sb and logged; nothing
     * is thrown, so the caller cannot tell the load failed.
     */
    public static void load(String libName, boolean debuggable) {
        BlockTracer2.enter(11033);
        try {
            // UnsatisfiedLinkError extends Error, so catching Error covers a missing or
            // incompatible library.
            System.loadLibrary(libName);
        } catch (Error e) {
            Ln.e("Load [%s] failed", libName);
            StringBuilder sb = new StringBuilder();
            if (libPath == null) {
                libPath = "/data/data/" + ApplicationContext.getContext().getPackageName() + "/lib/";
            }
            // For libName "foo" this is "/data/data/<package>/lib/libfoo.so", following the
            // lib-prefix and .so-suffix naming that loadLibrary applies implicitly.
            String lib = libPath + "lib" + libName + ".so";
            try {
                System.load(lib);
            } catch (Error e1) {
                sb.append("Load:[").append(libName).append("] failed");
                sb.append(" E:[").append(e.getMessage()).append("]");
                sb.append(" E1:[").append(e1.getMessage()).append("]");
                // Recording whether the file exists, and its length, separates a missing file from
                // one that is present but failed to link.
                File libFile = new File(lib);
                sb.append(" file [exist:").append(libFile.exists());
                if (libFile.exists()) {
                    sb.append(" len:" + libFile.length());
                }
                sb.append("]");
                Ln.e("%s", sb.toString());
            }
        }
        BlockTracer2.exit(11033);
    }
}
