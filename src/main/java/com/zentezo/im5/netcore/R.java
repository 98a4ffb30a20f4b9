package com.zentezo.im5.netcore;

public final class R {
    private R() {
    }
}
