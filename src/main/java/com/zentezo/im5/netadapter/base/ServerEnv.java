/*
 * Server environments, each tied to an int value that setValue matches.
 */
package com.zentezo.im5.netadapter.base;

public enum ServerEnv {
    PRODUCT_GLOBAL(0b0001),//生产环境-国外
    PRODUCT_DOMESTIC(0b0010),//默认值，生产环境-国内
    DOCKER(0b0011),//测试环境
    PRODUCT_US(0b0100);//生产环境-美国

    private int value = 0;

    private ServerEnv(int value) {
        this.value = value;
    }

    /**
     * Returns the constant whose value equals the argument exactly; any other value, such as 0 or
     * 5, falls back to PRODUCT_DOMESTIC.
     */
    public static ServerEnv setValue(int value) {
        ServerEnv[] env = ServerEnv.values();
        for (int i = 0; i < env.length; i++) {
            ServerEnv level = env[i];
            if (level.getValue() == value) {
                return level;
            }
        }
        return PRODUCT_DOMESTIC;
    }

    public int getValue() {
        return value;
    }

}
