package com.dorvinia.squeak.base.thread;

import android.os.Handler;
import android.os.Looper;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

class MainExecutor {

    Handler handler;

    MainExecutor() {
        // The main looper's Handler, so tasks always run on the main thread, whatever thread
        // builds this.
        handler = new Handler(Looper.getMainLooper());
    }

    void post(Runnable task) {
        BlockTracer2.enter(55920);
        handler.post(task);
        BlockTracer2.exit(55920);
    }
}
