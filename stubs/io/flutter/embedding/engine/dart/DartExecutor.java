/* Stand-in for the Flutter embedding (io.flutter), which no registry serves and whose engine cannot run here: channels keep their handlers and can be invoked; no Dart code runs. Only the members this app calls. */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The engine's messenger. No Dart runs: calls sent to Dart are kept in sentCalls (answered by a
 * Dart-side handler set with setDartHandler, if any), and invokeNative plays a call from Dart.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel> channels = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    private final List<MethodCall> sentCalls = new ArrayList<>();

    @Override
    public synchronized void send(String channel, MethodCall call, MethodChannel.Result callback) {
        sentCalls.add(call);
        MethodChannel.MethodCallHandler dart = dartHandlers.get(channel);
        if (dart != null) {
            dart.onMethodCall(call, callback);
        }
    }

    @Override
    public synchronized void setMessageHandler(String channel, MethodChannel handler) {
        if (handler == null) {
            channels.remove(channel);
        } else {
            channels.put(channel, handler);
        }
    }

    public synchronized void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /** Plays a call from the Dart side on the named channel; false when no native handler listens. */
    public boolean invokeNative(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel target;
        synchronized (this) {
            target = channels.get(channel);
        }
        if (target == null) {
            return false;
        }
        target.handleCall(new MethodCall(method, arguments), result);
        return true;
    }

    public synchronized List<MethodCall> getSentCalls() {
        return new ArrayList<>(sentCalls);
    }
}
