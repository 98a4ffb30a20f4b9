/* Stand-in for the Flutter embedding (io.flutter), which no registry serves and whose engine cannot run here: channels keep their handlers and can be invoked; no Dart code runs. Only the members this app calls. */
package io.flutter.plugin.common;

/** A named channel: keeps its handler, passes calls from the Dart side to it and native calls to the messenger. */
public class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;
    private MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public MethodCallHandler getMethodCallHandler() {
        return handler;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
        if (messenger != null) {
            messenger.setMessageHandler(name, handler == null ? null : this);
        }
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        if (messenger != null) {
            messenger.send(name, new MethodCall(method, arguments), callback);
        } else if (callback != null) {
            callback.notImplemented();
        }
    }

    /** A call from the Dart side: handed to the handler, or answered notImplemented when there is none. */
    public void handleCall(MethodCall call, Result result) {
        MethodCallHandler current = handler;
        if (current == null) {
            if (result != null) {
                result.notImplemented();
            }
            return;
        }
        try {
            current.onMethodCall(call, result);
        } catch (RuntimeException e) {
            if (result != null) {
                result.error("error", e.getMessage(), null);
            }
        }
    }
}
