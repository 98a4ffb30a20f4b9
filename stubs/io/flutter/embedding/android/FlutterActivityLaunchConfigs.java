/* Stand-in for the Flutter embedding (io.flutter), which no registry serves and whose engine cannot run here: channels keep their handlers and can be invoked; no Dart code runs. Only the members this app calls. */
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";
    public static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    public enum BackgroundMode {
        opaque, transparent
    }
}
