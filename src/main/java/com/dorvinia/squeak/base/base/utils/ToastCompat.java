/*
 * Shows toasts so that, on API level 25 only, an exception thrown while the toast's internal
 * handler processes a message is caught and printed instead of escaping. The static block looks
 * up, once, the private mTN field of Toast and the mHandler field of that field's type.
 * hookToastHandler then swaps that handler for a SafeHandler that wraps the original, and does so
 * before show() is called. On other API levels the toast is shown unchanged.
 */
package com.dorvinia.squeak.base.base.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.lang.reflect.Field;

public class ToastCompat {

    private static Field toastTnField;
    private static Field toastHandlerField;

    static {
        if (Build.VERSION.SDK_INT == 25) {
            try {
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);
                toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
                toastHandlerField.setAccessible(true);
            } catch (Exception e) {
            }
        }
    }

    private static void hookToastHandler(Toast t) {
        BlockTracer2.begin(50856);
        try {
            Object tn = toastTnField.get(t);
            Handler handler = (Handler) toastHandlerField.get(tn);
            // This happens before show(), so the replacement handler is already in place when the
            // toast's messages arrive.
            toastHandlerField.set(tn, new SafeHandler(handler));
        } catch (Exception e) {
        }
        BlockTracer2.end(50856);
    }

    public static void showToast(Context context, CharSequence text, int duration) {

        BlockTracer2.begin(50857);
        Toast t = Toast.makeText(context, text, duration);
        if (Build.VERSION.SDK_INT == 25) {
            hookToastHandler(t);
        }
        t.show();
        BlockTracer2.end(50857);
    }

    public static void showCompat(Toast toast) {
        BlockTracer2.begin(50858);
        if (toast == null) {
            BlockTracer2.end(50858);
            return;
        }
        if (Build.VERSION.SDK_INT == 25) {
            hookToastHandler(toast);
        }
        toast.show();
        BlockTracer2.end(50858);
    }

    /**
     * The no-argument Handler constructor binds this handler to the calling thread's Looper. On a
     * thread without a Looper the constructor throws, and the catch in hookToastHandler leaves the
     * original handler in place.
     */
    private static class SafeHandler extends Handler {
        private Handler delegate;

        public SafeHandler(Handler delegate) {
            this.delegate = delegate;
        }

        @Override
        public void handleMessage(Message msg) {
            BlockTracer2.begin(43011);
            try {
                delegate.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BlockTracer2.end(43011);
        }
    }
}
