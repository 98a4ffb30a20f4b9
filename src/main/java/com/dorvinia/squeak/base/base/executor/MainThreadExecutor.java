package com.dorvinia.squeak.base.base.executor;

import android.os.Handler;
import android.os.Looper;

class MainThreadExecutor {

    /**
     * This value is replaced in the constructor by a handler on the main looper.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    MainThreadExecutor() {
        // Tasks posted here always run on the main thread, whatever thread calls exe.
        handler = new Handler(Looper.getMainLooper());
    }

    void exe(Runnable task) {
        handler.post(task);
    }
}
