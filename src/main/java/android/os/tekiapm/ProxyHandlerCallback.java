package android.os.tekiapm;

import android.os.Handler;
import android.os.Message;

/**
 * The callback HandlerHooker puts on ActivityThread's main handler: every message first goes to
 * the callback that was there before (when there was one); when that one does not take it, the
 * handler handles it as usual.
 */
public class ProxyHandlerCallback implements Handler.Callback {

    private final Handler.Callback originCallback;
    private final Handler originHandler;

    public ProxyHandlerCallback(Handler.Callback originCallback, Handler originHandler) {
        this.originCallback = originCallback;
        this.originHandler = originHandler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return originCallback != null && originCallback.handleMessage(msg);
    }
}
