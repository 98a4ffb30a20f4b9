/* Stand-in for FlutterBoost (com.idlefish.flutterboost), which no registry serves and whose Flutter engine cannot run here: it keeps the app delegate and event listeners, tracks the current activity and opens its container activity. Only the members this app calls. */
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterBoost {
    public static final String ENGINE_ID = "flutter_boost_default_engine";

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private static final FlutterBoost sInstance = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private final List<Map.Entry<String, Map<Object, Object>>> sentEvents = new ArrayList<>();

    public static FlutterBoost instance() {
        return sInstance;
    }

    /**
     * Keeps the delegate, follows the activities to know the current one, makes the default
     * engine (cached under ENGINE_ID) and reports it started.
     */
    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) { }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivityStopped(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
        FlutterEngine engine = FlutterEngineCache.getInstance().get(ENGINE_ID);
        if (engine == null) {
            engine = new FlutterEngine(application);
            FlutterEngineCache.getInstance().put(ENGINE_ID, engine);
        }
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public FlutterEngine getEngine() {
        return FlutterEngineCache.getInstance().get(ENGINE_ID);
    }

    public FlutterBoostDelegate getDelegate() {
        return delegate;
    }

    public Activity currentActivity() {
        return topActivity.get();
    }

    /** Opens a page as the Flutter side would: through the app's delegate. */
    public void open(FlutterBoostRouteOptions options) {
        if (delegate != null) {
            delegate.pushFlutterRoute(options);
        }
    }

    public synchronized void addEventListener(String key, EventListener listener) {
        List<EventListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        list.add(listener);
    }

    /** Delivers an event as if the Flutter side had sent it; returns how many listeners heard it. */
    public int dispatchEventToNative(String key, Map<Object, Object> args) {
        List<EventListener> list;
        synchronized (this) {
            list = listeners.containsKey(key) ? new ArrayList<>(listeners.get(key)) : new ArrayList<EventListener>();
        }
        for (EventListener listener : list) {
            listener.onEvent(key, args);
        }
        return list.size();
    }

    /** No Dart runs here: the events are kept (getSentEvents) instead. */
    public synchronized void sendEventToFlutter(String key, Map<Object, Object> args) {
        sentEvents.add(new java.util.AbstractMap.SimpleEntry<>(key, args));
    }

    public synchronized List<Map.Entry<String, Map<Object, Object>>> getSentEvents() {
        return new ArrayList<>(sentEvents);
    }
}
