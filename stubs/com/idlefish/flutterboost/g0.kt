/* Stand-in for FlutterBoost (com.idlefish.flutterboost), which no registry serves and whose Flutter engine cannot run here: it keeps the app delegate and event listeners, tracks the current activity and opens its container activity. Only the members this app calls. */
package com.idlefish.flutterboost

/** The short name some callers import for FlutterBoostRouteOptions. */
typealias g0 = FlutterBoostRouteOptions
