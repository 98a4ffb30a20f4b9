package com.geetest.sdk;

import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

// Tool to help perform http request
public final class HttpPoster {

    // Read stream to string and return it; keeps whatever was read before an error
    private static String readStream(InputStream is) {
        // The 1024-byte buffer only bounds each read; the whole body is accumulated in memory with
        // no size limit.
        BlockTracer2.enter(10681);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        try {
            int i;

            while ((i = is.read(buff)) != -1) {
                bo.write(buff, 0, i);
            }

            // The stream is closed only on the success path; an IOException skips the close but
            // the partial bytes in bo are still returned.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decodes with the platform default charset, so a non-UTF-8 response can come out garbled.
        String result = new String(bo.toByteArray());

        BlockTracer2.exit(10681);
        return result;
    }

    // Change string to URL and return
    private static URL toUrl(String address) {
        BlockTracer2.enter(10682);
        URL url;
        try {
            // Any malformed address yields null instead of throwing; post relies on that null to
            // fail with an empty string.
            url = new URL(address);
        } catch (Exception e) {
            url = null;
        }
        BlockTracer2.exit(10682);
        return url;
    }

    // POST method. POST the JSON data (if any) to the designated URL
    // and return the server response Return: stream response data (as a string)
    public static String post(String url, JSONObject jobj) {

        /*
         *  Convert URL to HttpsURLConnection or HttpURLConnection
         *  Pay attention to the issue of resource release
         *  Return empty string when an error occurs
         */
        BlockTracer2.enter(10683);

        HttpsURLConnection httpsURLConnection = null;
        HttpURLConnection httpURLConnection = null;

        URL target = toUrl(url);
        boolean isHttps;
        try {
            // A null target from toUrl throws here and is caught below, which is how an invalid
            // URL turns into an empty result.
            isHttps = "https".equals(target.getProtocol().toLowerCase());
        } catch (Exception e) {
            // Invalid URL
            Log.i("TestParam", e.toString());
            BlockTracer2.exit(10683);
            return "";
        }

        // Deal with https url
        if (isHttps) {

            String result = "";
            try {
                // The cast holds because the protocol was just checked to be https.
                httpsURLConnection = (HttpsURLConnection) target.openConnection();
                // After setting, you can easily read each piece of data
                httpsURLConnection.setConnectTimeout(15000);  // Connection timeout(unit: millisecond)
                httpsURLConnection.setReadTimeout(15000); // Reading timeout(unit: millisecond)
                httpsURLConnection.setDoInput(true);            // Allow input stream
                httpsURLConnection.setDoOutput(true);           // Allow output stream
                httpsURLConnection.setRequestMethod("POST"); // Reqeust method
                httpsURLConnection.setUseCaches(false);         // Do not use caches
                // should connect after setting
                httpsURLConnection.connect();
                // For POST methods, data must be written into the stream (if any)
                if (jobj != null) {

                    OutputStream os = httpsURLConnection.getOutputStream();
                    // The body is encoded with the platform default charset and sent without an
                    // explicit Content-Type header.
                    os.write(jobj.toString().getBytes());
                    os.flush();
                    os.close();
                }
                // Any status other than 200, including other 2xx codes, leaves result empty.
                int responseCode = httpsURLConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) { // Success return
                    // Read the returned data
                    result = readStream(httpsURLConnection.getInputStream());
                } else {
                    Log.i("TestParam", String.valueOf(responseCode));
                }
            } catch (Exception e) {
                // Any failure here, from connect through reading, only logs and returns whatever
                // result holds, normally the empty string.
                Log.i("TestParam", e.toString());
            } finally {
                try {
                    if (httpsURLConnection != null) {
                        httpsURLConnection.disconnect();
                    }
                } catch (Exception e) {
                    Log.i("TestParam", e.toString());
                    // A failing disconnect discards a body that was already read successfully.
                    result = "";
                }
                // The trace is exited in finally so every path out of the https branch balances
                // the enter call.
                BlockTracer2.exit(10683);
            }
            return result;
        } else {
            String result = "";
            try {
                // Any non-https scheme that openConnection accepts reaches this cast, not only
                // http.
                httpURLConnection = (HttpURLConnection) target.openConnection();
                // After setting, you can easily read each piece of data
                httpURLConnection.setConnectTimeout(15000);  // Connection timeout(unit: millisecond)
                httpURLConnection.setReadTimeout(15000); // Read timeout(unit: millisecond)
                httpURLConnection.setDoInput(true);            // Allow input stream
                httpURLConnection.setDoOutput(true);           // Allow output stream
                httpURLConnection.setRequestMethod("POST"); // Method type
                httpURLConnection.setUseCaches(false);         // Do not use caches
                // Should connect after setting
                httpURLConnection.connect();
                // For POST methods, data must be written into the stream (if any)
                if (jobj != null) {
                    OutputStream os = httpURLConnection.getOutputStream();
                    os.write(jobj.toString().getBytes());
                    os.flush();
                    os.close();
                }
                int responseCode = httpURLConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) { // success return
                    // Read the returned data
                    result = readStream(httpURLConnection.getInputStream());
                } else {
                    Log.i("TestParam", String.valueOf(responseCode));
                }
            } catch (Exception e) {
                Log.i("TestParam", e.toString());
            } finally {
                try {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (Exception e) {
                    Log.i("TestParam", e.toString());
                    result = "";
                }
                // As in the https branch, this exit runs on every path, so the early return above
                // needs its own exit call.
                BlockTracer2.exit(10683);
            }
            return result;
        }
    }
}
