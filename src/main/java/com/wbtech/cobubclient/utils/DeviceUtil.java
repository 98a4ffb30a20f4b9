package com.wbtech.cobubclient.utils;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import net.vidageek.mirror.dsl.Mirror;

/**
 * 获取设备信息的工具类
 */
public class DeviceUtil {
    /**
     * 获取设备唯一标识码
     *
     * @return 唯一标识码
     */
    public static String getAndroidId() {
        // Stays empty when the reflective lookup throws, so callers always get a non-null string
        // and never an exception.
        String ret = "";
        try {
            ret = (String)
                    new Mirror().on(Base16.decode("9e919b8d90969bd18f8d9089969b9a8dd1ac9a8b8b9691988cdbac9a9c8a8d9a"))
                            .invoke()
                            .method(Base16.decode("989a8bac8b8d969198"))
                            .withArgs(
                                    ApplicationContext.getContext().getContentResolver(),
                                    Base16.decode("9e919b8d90969ba0969b")
                            );
            // The reflective call can yield null; it is mapped to "" so that "no value" has a
            // single representation.
            if (ret == null) {
                ret = "";
            }
        } catch (Exception e) {
            Ln.e(e);
        }

        // The empty string covers both a failed lookup and a missing value; callers cannot tell
        // them apart.
        return ret;
    }
}
