/*
 * Turns a set of action bit flags into an access level by ANDing it with three masks from
 * AppConfig, highest level first. Each AuthAction constant is a distinct single bit (1 to 2048),
 * so several can be ORed into one authConfig value.
 */
package com.dorvinia.lizhifm.sdk.platformtools.config;

/**
 * 权限控制工具类
 */
public class AuthUtils {
    public interface AuthAction {
        public static int ACTION_1  = 1 << 0;
        public static int ACTION_2  = 1 << 1;
        public static int ACTION_3  = 1 << 2;
        public static int ACTION_4  = 1 << 3;
        public static int ACTION_5  = 1 << 4;
        public static int ACTION_6  = 1 << 5;
        public static int ACTION_7  = 1 << 6;
        public static int ACTION_8  = 1 << 7;
        public static int ACTION_9  = 1 << 8;
        public static int ACTION_10 = 1 << 9;
        public static int ACTION_11 = 1 << 10;
        public static int ACTION_12 = 1 << 11;
    }

    public interface Levels {
        int LEVEL_0 = 0;
        int LEVEL_1 = 1;
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;

    }

    /**
     * The first mask that shares any bit with authConfig wins. With authConfig = 4 | 16 = 20 and a
     * level-3 mask of 8, the first AND is 0; a level-2 mask containing 16 then yields LEVEL_2. No
     * overlap with any mask returns LEVEL_0.
     */
    static int checkAuthLevel(int authConfig) {
        if ((AppConfig.getInstance().getAuthConfigLevel_3() & authConfig) > 0) {
            return AuthUtils.Levels.LEVEL_3;
        }
        if ((AppConfig.getInstance().getAuthConfigLevel_2() & authConfig) > 0) {
            return AuthUtils.Levels.LEVEL_2;
        }
        if ((authConfig & AppConfig.getInstance().getAuthConfigLevel_1()) > 0) {
            return AuthUtils.Levels.LEVEL_1;
        }
        return AuthUtils.Levels.LEVEL_0;
    }
}
