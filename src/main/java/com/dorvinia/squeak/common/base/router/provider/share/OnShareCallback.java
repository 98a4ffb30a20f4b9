/*
 * Deprecated listener with one callback per share outcome, each receiving the channel as an int.
 */
package com.dorvinia.squeak.common.base.router.provider.share;

@Deprecated
public interface OnShareCallback {
    void onShareSuccess(int channel);

    void onShareFailed(int channel);

    void onShareCancel(int channel);
}
