package com.wbtech.cobubclient.utils;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

import net.vidageek.mirror.dsl.Mirror;
import net.vidageek.mirror.exception.ReflectionProviderException;

/**
 * 获取屏幕信息的工具类
 *
 */
public class ScreenUtil {
    /**
     * 获取屏幕的亮度参数
     *
     * @return 返回亮度介于 0 ~ 255 之间，获取失败时返回负值
     */
    public static int getBrightness() {
        // -1001 is returned when reflection fails or access is denied, and -1 for any other
        // failure, so callers can tell the two cases apart.
        int brightness = -1001;

        try {
            brightness = (Integer) new Mirror().on(Base16.decode("9e919b8d90969bd18f8d9089969b9a8dd1ac9a8b8b9691988cdbac868c8b9a92")).invoke().method(Base16.decode("989a8bb6918b")).withArgs(ApplicationContext.getContext().getContentResolver(), Base16.decode("8c9c8d9a9a91a09d8d9698978b919a8c8c"));
        } catch (ReflectionProviderException e) {
        } catch (SecurityException ignore) {
        } catch (Exception e) {
            brightness = -1;
        }

        return brightness;
    }
}
