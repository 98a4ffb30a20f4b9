/*
 * Hooks the request manager calls with a request's path as it is prepared, sent, received and
 * decoded.
 */
package com.zentezo.quasafen.lthrift.service;

import java.io.InputStream;

public interface ITInterceptor {

    void onPrepare(String path, PreparedRequest request);

    void onSend(String path, InputStream input);

    void onReceive(String path, InputStream input);

    <T> void onDecode(String path, ITResponse<T> response);

}
