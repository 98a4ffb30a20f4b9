/* Stand-in for FlutterBoost (com.idlefish.flutterboost), which no registry serves and whose Flutter engine cannot run here: it keeps the app delegate and event listeners, tracks the current activity and opens its container activity. Only the members this app calls. */
package com.idlefish.flutterboost;

/** The app's answer to route pushes from the Flutter side. */
public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
