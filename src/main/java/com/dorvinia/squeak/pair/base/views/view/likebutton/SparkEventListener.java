/*
 * Callbacks for a toggle button, each passing the view and its boolean state on the event and at
 * animation start and end.
 */
package com.dorvinia.squeak.pair.base.views.view.likebutton;

import android.view.View;

public interface SparkEventListener {
    void onEvent(View button, boolean buttonState);

    void onEventAnimationEnd(View button, boolean buttonState);

    void onEventAnimationStart(View button, boolean buttonState);
}
