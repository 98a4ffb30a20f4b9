/*
 * Defines the contract a transport offers to the rest of the library: connecting, sending string
 * or byte payloads under a caller-chosen task id, and cancelling by that id. Results return
 * through Callback, naming the route that was used, and connection changes through
 * ConnectCallback.
 */
package com.zentezo.quasafen.lthrift.transport;

import com.zentezo.quasafen.lthrift.websocket.ConnectStatus;

import java.util.List;
import java.util.Map;

public interface LTransport {
    void connect(String route, List<String> backUpRoutes,ConnectCallback connectCallback);

    void sendString(long taskId,String route, List<String> backUpRoutes, String method, Map<String, String> header, String body, Callback callback);


    void sendBytes(long taskId,String route, List<String> backUpRoutes, String method, Map<String, String> header, byte[] body, Callback callback);

    void cancel(long taskId);
    interface Callback {
        void onSuccess(long taskId,String route, byte[] response);

        /**
         * errorCode may be a library code from ITException or, in HttpTransport, an HTTP status
         * code.
         */
        void onFail(long taskId,String route, int errorCode, String errorMsg);
    }

    interface ConnectCallback {
        void onConnectStatusChanged(ConnectStatus status);
    }
}
