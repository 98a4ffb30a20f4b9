/*
 * Reads device identifiers on Xiaomi devices by loading a system ID provider class through
 * reflection and calling its getter methods. The constructor resolves the class, one instance and
 * four Method handles, swallowing every failure so that any of them may stay null. Each public
 * getter passes the stored Context to invokeIdMethod, records the value with SdkUtils.recordId
 * under XIAOMI and an id name, and returns it. Missing pieces or failed calls give an empty string
 * rather than an exception.
 */
package com.weibo.ssosdk.oaid.rom;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.weibo.ssosdk.SdkUtils;

import java.lang.reflect.Method;

public class XiaomiOaidProvider {

    private Context appContext;

    /**
     * Stays null when the class cannot be loaded; each later getMethod call then throws
     * NullPointerException, which its catch absorbs, so every Method stays null.
     */
    private Class providerClass = null;
    private Object providerInstance = null;

    private Method udidMethod = null;
    private Method oaidMethod = null;
    private Method vaidMethod = null;
    private Method aaidMethod = null;

    public XiaomiOaidProvider(Context context) {
        appContext = context;

        try {
            providerClass =
                    Class.forName("com.android.id.impl.IdProviderImpl");
            // If this fails, providerClass stays set but providerInstance is null, so
            // invokeIdMethod returns an empty string for every id.
            providerInstance = providerClass.newInstance();
        } catch (Exception exception) {
            /* don't care */
        }

        try {
            udidMethod = providerClass.getMethod("getDefaultUDID", Context.class);
        } catch (Exception exception) {
            /* don't care */
        }

        try {
            oaidMethod = providerClass.getMethod("getOAID", Context.class);
        } catch (Exception exception) {
            /* don't care */
        }

        try {
            vaidMethod = providerClass.getMethod("getVAID", Context.class);
        } catch (Exception exception) {
            /* don't care */
        }

        try {
            aaidMethod = providerClass.getMethod("getAAID", Context.class);
        } catch (Exception exception) {
            /* don't care */
        }
    }

    /**
     * Returns the String result of calling method on providerInstance with context, or an empty
     * string if either is null, the call throws, or it returns null; a non-String result throws
     * ClassCastException, which is also caught.
     */
    private String invokeIdMethod(Context context, Method method) {
        BlockTracer2.enter(22707);
        String id = "";

        if ((providerInstance != null) && (method != null)) {
            try {
                final String resultValue = (String) method.invoke(providerInstance, context);
                if (resultValue != null) {
                    id = resultValue;
                }
            } catch (Exception exception) {
                /* don't care */
            }
        }
        BlockTracer2.exit(22707);
        return id;

    }

    public String getUdid() {
        BlockTracer2.enter(22709);
        try {
            String udid = invokeIdMethod(appContext, udidMethod);
            // The id is recorded even when it is empty; if recordId throws, the catch below
            // returns an empty string instead of the value already read.
            SdkUtils.recordId(appContext, "XIAOMI", "udid", udid);
            BlockTracer2.exit(22709);
            return udid;
        } catch (Exception exception) {
            BlockTracer2.exit(22709);
            return "";
        }
    }

    public String getOaid() {
        BlockTracer2.enter(22710);
        try {
            String oaid = invokeIdMethod(appContext, oaidMethod);
            SdkUtils.recordId(appContext, "XIAOMI", "oaid", oaid);
            BlockTracer2.exit(22710);
            return oaid;
        } catch (Exception exception) {
            BlockTracer2.exit(22710);
            return "";
        }
    }

    public String getVaid() {
        BlockTracer2.enter(22714);
        try {
            String vaid = invokeIdMethod(appContext, vaidMethod);
            SdkUtils.recordId(appContext, "XIAOMI", "vaid", vaid);
            BlockTracer2.exit(22714);
            return vaid;
        } catch (Exception exception) {
            BlockTracer2.exit(22714);
            return "";
        }
    }

    public String getAaid() {
        BlockTracer2.enter(22712);
        try {
            String aaid = invokeIdMethod(appContext, aaidMethod);
            SdkUtils.recordId(appContext, "XIAOMI", "aaid", aaid);
            BlockTracer2.exit(22712);
            return aaid;
        } catch (Exception exception) {
            BlockTracer2.exit(22712);
            return "";
        }
    }
}
