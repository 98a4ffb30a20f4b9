/*
 * Callback through which a scene reports its final error type, code and message.
 */
package com.dorvinia.lizhifm.network.basecore;

import com.google.protobuf.GeneratedMessageLite;

/**
 * 基本的请求结束监听
 *
 */
@Deprecated
public interface QuasaFenSceneEnd<T extends GeneratedMessageLite> {
    void end(int errType, int errCode, String errMsg, QuasaFenSceneBase<T> scene);
}
