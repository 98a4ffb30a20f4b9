/*
 * Runs a GET or POST on an io-scheduler worker and hands the status and body to a
 * ResponseListener. get and post supply 30-second defaults and call the WithTimeout variants,
 * which create a ConnectionHandle and pass it to execute. The worker opens the connection, stores
 * it in the handle, then applies SSL settings, timeouts, method and headers, writes the body and
 * reads the reply, in that order. The SSL factory and hostname verifier are client-wide, while the
 * handle is per-request state written by the worker and read by cancel() on another thread.
 */
package com.zentezo.im5.sdk.https;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.http.ResponseListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Iterator;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

/**
 * Thin HTTPS client that runs each request on the IM5 io scheduler and reports the outcome to a
 * ResponseListener; errors are logged and reported as status 0.
 */
public class HttpsClient {
    private static final String TAG = "im5.HttpsClient";

    private final String postMethod = "POST";
    private final String getMethod = "GET";

    /**
     * Defaults in milliseconds, 30000 each, used by get and post; the WithTimeout methods take
     * their own values instead.
     */
    private final int connectTimeout = 30 * 1000;// 网络连接超时
    private final int readTimeout = 30 * 1000;// 读取超时

    /**
     * While null, applySslConfig leaves the connection's platform default in place; both fields
     * are read when the worker applies them, not when get or post is called.
     */
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;

    private HttpsClient() {
    }

    /**
     * The constructor is private, so every client comes from create(), starting with no SSL
     * overrides.
     */
    public static HttpsClient create() {
        BlockTracer2.enter(21856);
        HttpsClient client = new HttpsClient();
        BlockTracer2.exit(21856);
        return client;
    }

    /**
     * Returns at once; the request runs asynchronously, and a MalformedURLException or IOException
     * is logged and reported to the listener as status 0.
     */
    private void execute(String url, JSONObject header, JSONObject body, int connectTimeout, int readTimeout, ResponseListener listener, String method, ConnectionHandle handle) {
        BlockTracer2.enter(21857);
        Publishable.create(new Publisher<Object>() {
            @Override
            public Object publish() {
                BlockTracer2.enter(18072);
                try {
                    URL httpsUrl = new URL(url);
                    // Kept in this request's own handle; a cancel() that came before it stops the
                    // request here.
                    HttpsURLConnection connection = (HttpsURLConnection) httpsUrl.openConnection();
                    handle.connection = connection;
                    if (handle.cancelled) {
                        throw new IOException("request cancelled");
                    }
                    // Every setting below has to be applied before writeBody, since
                    // getOutputStream or connect() opens the link, after which method and headers
                    // can no longer be changed.
                    applySslConfig(connection);
                    applyTimeouts(connection, connectTimeout, readTimeout);
                    configureRequest(connection, header,method);
                    String jsonBody = body != null ? body.toString(): null;
                    writeBody(connection, jsonBody,method);
                    // writeBody logs its own IOExceptions instead of throwing, so readResponse
                    // still runs; its getResponseCode then fails and the listener gets status 0
                    // from there.
                    readResponse(connection, listener);
                } catch (MalformedURLException e) {
                    // handle.connection stays null in this case, so a later cancel() only sets the
                    // flag.
                    Logs.e(TAG, e.getMessage());
                    if (listener != null) {
                        listener.onResult(0, "", "");
                    }
                } catch (IOException e) {
                    // Reached when openConnection fails or when cancel() came first, so even a
                    // cancelled request reports status 0 to a non-null listener.
                    Logs.e(TAG, e.getMessage());
                    if (listener != null) {
                        listener.onResult(0, "", "");
                    }
                }
                BlockTracer2.exit(18072);
                return null;
            }
        }).publishOn(IM5Schedulers.io()).exePublisher();
        BlockTracer2.exit(21857);
    }

    private void applySslConfig(HttpsURLConnection connection) {
        BlockTracer2.enter(21859);
        if (sslSocketFactory != null) {
            connection.setSSLSocketFactory(sslSocketFactory);
        }
        if (hostnameVerifier != null) {
            connection.setHostnameVerifier(hostnameVerifier);
        }
        BlockTracer2.exit(21859);
    }

    private void applyTimeouts(HttpsURLConnection connection, int connectTimeout, int readTimeout) {
        BlockTracer2.enter(21860);
        connection.setConnectTimeout(connectTimeout);

        connection.setReadTimeout(readTimeout);
        BlockTracer2.exit(21860);
    }

    private void writeBody(HttpsURLConnection connection, String body, String method) {
        BlockTracer2.enter(21863);
        OutputStream outputStream = null;
        try {
            // Methods other than POST and GET are neither written nor connected here;
            // getResponseCode in readResponse then opens the connection.
            if (postMethod.equals(method)) {
                outputStream = connection.getOutputStream();
                // A POST with a null body sends an empty body.
                // getBytes() uses the platform default charset, while the header declares UTF-8.
                if (body != null) {
                    outputStream.write(body.getBytes());
                }
            }else if(getMethod.equals(method)){
                // Opens the link only; status and body are fetched later in readResponse.
                connection.connect();
            }
        } catch (IOException e) {
            Logs.e(TAG, e.getMessage());
        } finally {
            // Closed in finally so the stream is released even when the write fails; a close
            // failure is only logged.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logs.e(TAG, e.getMessage());
                }
            }
        }
        BlockTracer2.exit(21863);
    }

    private void readResponse(HttpsURLConnection connection, ResponseListener responseListener) {
        BlockTracer2.enter(21865);
        BufferedReader bufferedReader = null;
        String result = "";
        // Starts at 0, so a getResponseCode failure leaves code 0 and the catch reports status 0.
        int code = 0;
        try {
            code = connection.getResponseCode();
            // For error statuses getInputStream() throws; the catch below reports them.
            bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String temp = "";
            while ((temp = bufferedReader.readLine()) != null) {
                // Lines are joined without their line breaks, so a multi-line body reaches the
                // listener as one line.
                result += temp;
            }
            if (responseListener != null) {
                // The body goes in the second argument for non-200 codes and in the third for 200,
                // with an empty string in the other; for example a 204 with a readable body calls
                // onResult(204, body, "").
                if (code != 200) {
                    responseListener.onResult(code, result, "");
                } else {
                    responseListener.onResult(code, "", result);
                }
            }
        } catch (IOException e) {
            Logs.e(TAG, e.getMessage());
            // A failed read still reaches the listener: an error status with its code, a 200
            // whose body cannot be read as status 0.
            if (responseListener != null) {
                responseListener.onResult(code == 200 ? 0 : code, result, "");
            }
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logs.e(TAG, e.getMessage());
                }
            }
        }
        BlockTracer2.exit(21865);
    }

    /**
     * Each call returns its own handle, which holds that request's connection once the worker has
     * opened it, so cancel() reaches only that request, also before it has started.
     */
    public class ConnectionHandle {
        /**
         * Volatile because the worker writes connection while cancel() reads and writes these
         * fields on another thread.
         */
        private volatile HttpsURLConnection connection;
        private volatile boolean cancelled;

        public void cancel() {
            BlockTracer2.enter(5492);
            // cancelled is set before connection is read: if the worker has not stored its
            // connection yet, it sees the flag after storing and throws; if it has, disconnect()
            // makes its pending reads and writes fail into the IOException handlers.
            cancelled = true;
            // A local copy, so the null check and disconnect() use the same value.
            HttpsURLConnection connection = this.connection;
            if (connection != null) {
                connection.disconnect();
            }
            BlockTracer2.exit(5492);
        }
    }

    /**
     * The handle is returned before the request runs, so cancel() may be called on it right away.
     */
    public ConnectionHandle getWithTimeout(String url, JSONObject header, int connectTimeout, int readTimeout, ResponseListener listener) {
        BlockTracer2.enter(21874);
        ConnectionHandle connectionHandle = new ConnectionHandle();
        execute(url, header, null, connectTimeout, readTimeout, listener, getMethod, connectionHandle);
        BlockTracer2.exit(21874);
        return connectionHandle;
    }

    public ConnectionHandle get(String url, JSONObject header, ResponseListener listener) {
        BlockTracer2.enter(21873);
        ConnectionHandle connectionHandle = getWithTimeout(url, header, connectTimeout, readTimeout, listener);
        BlockTracer2.exit(21873);
        return connectionHandle;
    }

    /**
     * body is turned into a string on the worker, so changes made to the JSONObject after this
     * call can still be sent.
     */
    public ConnectionHandle postWithTimeout(String url, JSONObject header, JSONObject body, int connectTimeout, int readTimeout, ResponseListener listener) {
        BlockTracer2.enter(21871);
        ConnectionHandle connectionHandle = new ConnectionHandle();
        execute(url, header, body, connectTimeout, readTimeout, listener, postMethod, connectionHandle);
        BlockTracer2.exit(21871);
        return connectionHandle;
    }

    public ConnectionHandle post(String url, JSONObject header, JSONObject body, ResponseListener listener) {
        BlockTracer2.enter(21870);
        ConnectionHandle connectionHandle = postWithTimeout(url, header, body,connectTimeout, readTimeout, listener);
        BlockTracer2.exit(21870);
        return connectionHandle;
    }
    
    /**
     * Returns this for chaining, as in create().setSSLSocketFactory(f).setHostnameVerifier(v);
     * passing null leaves later requests on the platform default.
     */
    public HttpsClient setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
        return this;
    }

    public HttpsClient setSSLSocketFactory(SSLSocketFactory ssf) {
        this.sslSocketFactory = ssf;
        return this;
    }

    /**
     * Request method and doOutput are always applied; headers are applied only when headers is
     * non-null.
     */
    public void configureRequest(HttpsURLConnection https, JSONObject headers, String method) {
        BlockTracer2.enter(21872);
        if (https==null){
            BlockTracer2.exit(21872);
            return;
        }
        try {
            // doOutput is set only for POST; on HttpURLConnection, setting doOutput turns a GET
            // into a POST.
            https.setDoOutput(postMethod.equals(method));
            https.setRequestMethod(method);
            if (headers != null) {
                Iterator<String> iterator = headers.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optString turns non-string header values into their string form, and
                    // setRequestProperty replaces a key already present rather than adding it
                    // twice.
                    String value = headers.optString(key);
                    https.setRequestProperty(key, value);
                }
            }

        } catch (ProtocolException e) {
            // An unknown method is logged and the defaults below are still applied.
            Logs.e(TAG, e.getMessage());
        }

        // Defaults fill only headers the caller left empty, so caller-supplied User-Agent,
        // Content-Type or Charset values win.
        if (TextUtils.isEmpty(https.getRequestProperty("User-Agent"))) {
            https.setRequestProperty("User-Agent", "IM5SDK-Android");
        }

        if (TextUtils.isEmpty(https.getRequestProperty("Content-Type"))) {
            https.setRequestProperty("Content-Type", "application/Json; charset=UTF-8");
        }

        if (TextUtils.isEmpty(https.getRequestProperty("Charset"))) {
            https.setRequestProperty("Charset", "UTF-8");
        }
        BlockTracer2.exit(21872);
    }
}
