/* Stand-in for the Flutter embedding (io.flutter), which no registry serves and whose engine cannot run here: channels keep their handlers and can be invoked; no Dart code runs. Only the members this app calls. */
package io.flutter.plugin.common;

/** Carries method calls between native code and the (absent) Dart side, by channel name. */
public interface BinaryMessenger {
    /** Native to Dart. Without a Dart side, the messenger answers as it can (see DartExecutor). */
    void send(String channel, MethodCall call, MethodChannel.Result callback);

    /** Routes calls that arrive on the named channel to that channel (null removes it). */
    void setMessageHandler(String channel, MethodChannel handler);
}
