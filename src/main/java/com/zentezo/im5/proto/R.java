package com.zentezo.im5.proto;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f110046;

        private string() {
        }
    }
}
