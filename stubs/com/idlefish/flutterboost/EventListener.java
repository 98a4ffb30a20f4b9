/* Stand-in for FlutterBoost (com.idlefish.flutterboost), which no registry serves and whose Flutter engine cannot run here: it keeps the app delegate and event listeners, tracks the current activity and opens its container activity. Only the members this app calls. */
package com.idlefish.flutterboost;

import java.util.Map;

public interface EventListener {
    void onEvent(String key, Map<Object, Object> args);
}
