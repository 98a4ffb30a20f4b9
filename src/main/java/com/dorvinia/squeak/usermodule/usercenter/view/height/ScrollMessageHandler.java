/*
 * Routes the three codes posted by the scroll timer tasks to HeightView: MSG_INVALIDATE redraws,
 * MSG_FLING starts smoothScroll with ACTION.FLING, and MSG_STOP calls onItemSelected. Other codes
 * are ignored.
 */
package com.dorvinia.squeak.usermodule.usercenter.view.height;

import android.os.Handler;
import android.os.Message;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public final class ScrollMessageHandler extends Handler {

    public static final int MSG_INVALIDATE = 1000;
    public static final int MSG_FLING = 2000;
    public static final int MSG_STOP = 3000;
    private final HeightView heightView;

    public ScrollMessageHandler(HeightView heightView) {
        this.heightView = heightView;
    }

    @Override
    public final void handleMessage(Message message) {
        BlockTracer2.enter(53457);
        // The implicit no-argument Handler constructor binds to the looper of the creating thread,
        // so these view calls run there rather than on the Timer thread.
        switch (message.what) {
            case MSG_INVALIDATE:
                heightView.invalidate();
                break;

            case MSG_FLING:
                heightView.smoothScroll(HeightView.ACTION.FLING);
                break;

            case MSG_STOP:
                heightView.onItemSelected();
                break;
            default:
                break;
        }
        BlockTracer2.exit(53457);
    }
}
