/*
 * Receives posted keys and payloads; its Context enables bulk removal.
 */
package com.dorvinia.lizhifm.pay.utils.notification;

import android.content.Context;

public interface NotificationObserver {
  void onNotify(String key, Object obj);

  Context getObserverContext();
}
