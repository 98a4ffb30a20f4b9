package com.dorvinia.squeak.pair.base.listeners;

/**
 * Told when the pair guide's sounds have been copied out of the assets and are ready to play.
 */
public interface OnPairGuideInitListener {
    void onPairGuideInitSuccess();
}
