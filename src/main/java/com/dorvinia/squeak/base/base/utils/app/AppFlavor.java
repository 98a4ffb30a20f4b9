package com.dorvinia.squeak.base.base.utils.app;

/**
 * Which of the app's two products this build is: 0 Tiya, 1 ZhiYa. This build is the zhiya
 * flavor (the modules' build configs say FLAVOR "zhiya").
 */
public final class AppFlavor {
    public static final int FLAVOR_TIYA = 0;
    public static final int FLAVOR_ZHIYA = 1;

    private AppFlavor() {
    }

    public static int getFlavor() {
        return FLAVOR_ZHIYA;
    }
}
