// Stand-in for the QQ open SDK's result listener (com.tencent.tauth), not served by any registry.
// QQ sign-in is not rebuilt here; the stand-in Tencent reports every request as failed through this.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}
