// Stand-in for vivo push's IPushActionListener (not served): the state code of a turn-on/turn-off (0 = success).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
