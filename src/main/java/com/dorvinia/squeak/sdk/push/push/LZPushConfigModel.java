/*
 * Holds the per-vendor push configuration that LZPushManager parses from a JSON string with Gson,
 * one entry per push channel, each with an enable flag and a launch-in-main-thread flag. All four
 * entry classes implement BaseBean, so LZPushManager can read whichever entry matches the device
 * through one method. Apart from accessors, the class has only toString, which LZPushManager uses
 * to log the parsed config.
 */
package com.dorvinia.squeak.sdk.push.push;

import java.io.Serializable;

public class LZPushConfigModel implements Serializable {
    /**
     * huawei : {"enable":1,"launchInMainThread":0}
     * meizu : {"enable":1,"launchInMainThread":0}
     * xiaomi : {"enable":1,"launchInMainThread":0}
     * xinge : {"enable":1,"launchInMainThread":0}
     */

    private HuaweiBean huawei;
    /**
     * These fields, huawei included, are filled by name from the JSON keys by a plain new Gson(),
     * so renaming one stops its key from being read; a vendor key missing from the JSON leaves its
     * field null, which LZPushManager treats as enabled.
     */
    private MeizuBean meizu;
    private XiaomiBean xiaomi;
    private XingeBean xinge;

    /**
     * Lets LZPushManager read any vendor entry the same way: getEnable counts as on only when it
     * equals 1, while getLaunchInMainThread counts as true for any nonzero value.
     */
    public interface BaseBean {
        int getEnable();

        int getLaunchInMainThread();
    }

    /**
     * Defaults apply when the JSON object omits a key: Gson builds this class through its implicit
     * no-argument constructor, so the field initializers run and enable stays 1 and
     * launchInMainThread stays 0. The Meizu, Xiaomi and Xinge classes below repeat the same shape
     * and defaults.
     */
    public static class HuaweiBean implements BaseBean {
        /**
         * enable : 1
         * launchInMainThread : 0
         */

        private int enable = 1;
        private int launchInMainThread = 0;

        @Override
        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        @Override
        public int getLaunchInMainThread() {
            return launchInMainThread;
        }

        public void setLaunchInMainThread(int launchInMainThread) {
            this.launchInMainThread = launchInMainThread;
        }

        @Override
        public String toString() {
            return "HuaweiBean{" +
                    "enable=" + enable +
                    ", launchInMainThread=" + launchInMainThread +
                    '}';
        }
    }

    public static class MeizuBean implements BaseBean {
        /**
         * enable : 1
         * launchInMainThread : 0
         */

        private int enable = 1;
        private int launchInMainThread = 0;

        @Override
        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        @Override
        public int getLaunchInMainThread() {
            return launchInMainThread;
        }

        public void setLaunchInMainThread(int launchInMainThread) {
            this.launchInMainThread = launchInMainThread;
        }

        @Override
        public String toString() {
            return "MeizuBean{" +
                    "enable=" + enable +
                    ", launchInMainThread=" + launchInMainThread +
                    '}';
        }
    }

    public static class XiaomiBean implements BaseBean {
        /**
         * enable : 1
         * launchInMainThread : 0
         */

        private int enable = 1;
        private int launchInMainThread = 0;

        @Override
        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        @Override
        public int getLaunchInMainThread() {
            return launchInMainThread;
        }

        public void setLaunchInMainThread(int launchInMainThread) {
            this.launchInMainThread = launchInMainThread;
        }

        @Override
        public String toString() {
            return "XiaomiBean{" +
                    "enable=" + enable +
                    ", launchInMainThread=" + launchInMainThread +
                    '}';
        }
    }

    /**
     * LZPushManager reads this entry as the fallback when the device's own vendor entry yields
     * enable 0 or the device code matches no vendor case.
     */
    public static class XingeBean implements BaseBean {
        /**
         * enable : 1
         * launchInMainThread : 0
         */

        private int enable = 1;
        private int launchInMainThread = 0;

        @Override
        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        @Override
        public int getLaunchInMainThread() {
            return launchInMainThread;
        }

        public void setLaunchInMainThread(int launchInMainThread) {
            this.launchInMainThread = launchInMainThread;
        }

        @Override
        public String toString() {
            return "XingeBean{" +
                    "enable=" + enable +
                    ", launchInMainThread=" + launchInMainThread +
                    '}';
        }
    }

    /**
     * Nested beans print through their own toString, and a missing entry prints as null.
     */
    @Override
    public String toString() {
        return "LZPushConfigModel{" +
                "huawei=" + huawei +
                ", meizu=" + meizu +
                ", xiaomi=" + xiaomi +
                ", xinge=" + xinge +
                '}';
    }

    public HuaweiBean getHuawei() {
        return huawei;
    }

    public void setHuawei(HuaweiBean huawei) {
        this.huawei = huawei;
    }

    public MeizuBean getMeizu() {
        return meizu;
    }

    public void setMeizu(MeizuBean meizu) {
        this.meizu = meizu;
    }

    public XiaomiBean getXiaomi() {
        return xiaomi;
    }

    public void setXiaomi(XiaomiBean xiaomi) {
        this.xiaomi = xiaomi;
    }

    public XingeBean getXinge() {
        return xinge;
    }

    public void setXinge(XingeBean xinge) {
        this.xinge = xinge;
    }
}
