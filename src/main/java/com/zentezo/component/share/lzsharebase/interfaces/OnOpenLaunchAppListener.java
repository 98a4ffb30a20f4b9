package com.zentezo.component.share.lzsharebase.interfaces;

/**
 * Listener a platform keeps for the app being opened from that platform (IPlatform.setOpenLaunchApp).
 * No platform in this tree calls it back yet, so it declares no callback.
 */
public interface OnOpenLaunchAppListener {
}
