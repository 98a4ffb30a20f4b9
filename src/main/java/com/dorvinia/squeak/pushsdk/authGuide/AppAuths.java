/*
 * Works out a permission status code for an app-level auth code by checking the matching
 * AppOpsManager op for this app. authOpCodeMap turns the auth code into an op number.
 * getAuthStatus starts from the status stored through AuthStateSPUtil and overrides it with live
 * checks from isOpResult, which calls checkOp reflectively through checkOpRaw. The live checks and
 * the stored lookup both read PacketInfo state, so that state must be set before use.
 */
package com.dorvinia.squeak.pushsdk.authGuide;

import android.app.AppOpsManager;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AppAuths {


    /**
     * Raw map from auth codes 1 to 27 to op numbers, where -1 means no op is checked; values come
     * back as Object and are cast to int.
     */
    public static Map authOpCodeMap=new HashMap();

    static {
        authOpCodeMap.put(1, 20);
        authOpCodeMap.put(2, 14);
        authOpCodeMap.put(3, 4);
        authOpCodeMap.put(4, 6);
        authOpCodeMap.put(5, 24);
        authOpCodeMap.put(6, 6);
        authOpCodeMap.put(7, -1);
        authOpCodeMap.put(8, -1);
        authOpCodeMap.put(9, 26);
        authOpCodeMap.put(10, -1);
        authOpCodeMap.put(11, 1);
        authOpCodeMap.put(12, 1);
        authOpCodeMap.put(13, 13);
        authOpCodeMap.put(14, 20);
        authOpCodeMap.put(15, 6);
        authOpCodeMap.put(16, 18);
        authOpCodeMap.put(17, 5);
        authOpCodeMap.put(18, 15);
        authOpCodeMap.put(19, 0);
        authOpCodeMap.put(20, 27);
        authOpCodeMap.put(21, 10);
        authOpCodeMap.put(22, 39);
        authOpCodeMap.put(23, 18);
        authOpCodeMap.put(24, 1);
        authOpCodeMap.put(25, 1);
        authOpCodeMap.put(26, 1);
        authOpCodeMap.put(27, 1);

    }
    /**
     * Mode compared last in getAuthStatus: an op whose mode matches it maps to 8, and any other
     * unmatched mode maps to 0.
     */
    public static int defaultOpMode = 4;
    /**
     * 获取当前权限状态
     */
    public static int getAuthStatus(int auth_code) {
        int status = AuthStateSPUtil.getAuthStatus(auth_code);
            // Auth codes outside 1 to 27 get null here, and unboxing that null throws
            // NullPointerException.
            int op_code = (int) authOpCodeMap.get(auth_code);
            if (op_code == -1) {
                status = 6;
            } else if (auth_code == 19) {// ops 0 and 1 are checked together
                    boolean op0Allowed = AppAuths.isOpResult(PacketInfo.context, 0, AppOpsManager.MODE_ALLOWED);
                    boolean op1Allowed = AppAuths.isOpResult(PacketInfo.context, 1, AppOpsManager.MODE_ALLOWED);

                    status =
                            (op0Allowed || op1Allowed)
                                    ? 1
                                    : 2;
            } else if (auth_code != 25) {// auth code 25 keeps its stored status
                    // Example: auth code 3 maps to op 4, and if checkOp reports MODE_IGNORED the
                    // status is 2. If the reflective call fails, every check is false, so the last
                    // branch gives 0.
                    status = isOpResult(PacketInfo.context, op_code, AppOpsManager.MODE_ALLOWED)
                            ? 1
                            : (isOpResult(PacketInfo.context, op_code, AppOpsManager.MODE_IGNORED)
                                ? 2
                                : (isOpResult(PacketInfo.context, op_code, AppOpsManager.MODE_DEFAULT))
                                    ? 8
                                    : !isOpResult(PacketInfo.context, op_code, defaultOpMode)
                                        ? 0
                                        : 8);
            }

        return status;
    }

    /**
     * Calls checkOp(op, own uid, own package) by reflection and returns its raw result; any
     * exception, including a missing method, yields null.
     */
    public static Object checkOpRaw(Context context, int op) {
        int uid = android.os.Process.myUid();
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            java.lang.Class appopsClass = appOpsManager.getClass();
            Method checkOpMethod = appopsClass.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
            return checkOpMethod.invoke(appOpsManager, op, uid, context.getPackageName());

        } catch (Exception ignore) {
        }
        return null;
    }
    
    public static boolean isOpResult(Context context, int op, int result) {
        Object rawMode = checkOpRaw(context, op);
        // A null or non-Integer result counts as no match for any mode.
        if (rawMode instanceof Integer) {
            return ((Integer) rawMode).intValue() == result;
        }
        return false;
    }
}
