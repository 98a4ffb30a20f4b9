package com.dorvinia.lizhifm.uploadlibrary.utils;

public class MsgUtil {


    /**
     *
     * @param type errType
     * @param code errCode
     * @param desc msgDesc
     */
    public static String getErrorMsg(int type, int code,String desc) {
        // Uses %s for the ints, so they print as decimal; a null desc prints as "null".
        return String.format("errType=%s  errCode=%s  errMsg=%s",type, code,desc);
    }
}
