/*
 * Sends a string payload to a path on the configured host and reports the outcome in an
 * RDSNetworkResult rather than throwing. The payload is gzip-compressed UTF-8. Only HTTP 200 leads
 * to reading the reply, which is joined and URL-decoded into msg. Any other status becomes a
 * network error carrying the response message, and any exception becomes an unknown error.
 */
package com.dorvinia.lizhifm.rds.Network;

import com.dorvinia.lizhifm.rds.util.RDSPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class RDSNetwork {
	
	public static RDSNetworkResult sendData(String path,String data) {
		RDSNetworkResult ret = new RDSNetworkResult();
		// A null or empty path or payload yields a parameter error without opening a connection,
		// so httpStatusCode stays 0.
		if (path == null || path.length() == 0 || data == null || data.length() == 0) {
			ret.resultCode = RDSNetworkResult.RDSNetworkResultCodeParamError;
		}else {
			String urlString = RDSPreferences.getHost() + path;
			HttpURLConnection conn = null;
			BufferedReader bufferedReader = null;
			GZIPOutputStream gzipOutputStream = null;
			try {
				URL url = new URL(urlString);
				conn = (HttpURLConnection)url.openConnection();
				conn.setRequestProperty("User-Agent", "LizhiFM Android RDS");
				conn.setRequestProperty("Content-Type", "application/octet-stream");
				conn.setDoOutput(true);
				conn.setDoInput(true);
				
				gzipOutputStream = new GZIPOutputStream(conn.getOutputStream());
				gzipOutputStream.write(data.getBytes("UTF-8"));
				// Closing the gzip stream writes its trailer and ends the request body, which must
				// happen before getResponseCode sends the request.
				gzipOutputStream.close();
				
				int status = conn.getResponseCode();
				ret.httpStatusCode = status;
				// Only exactly 200 counts as success, so a status such as 204 is reported as a
				// network error.
				switch (status) {
				case 200:
					bufferedReader = new BufferedReader(
							new InputStreamReader(conn.getInputStream(),"UTF-8"));
					break;
				default:
					ret.resultCode = RDSNetworkResult.RDSNetworkResultCodeNetworkError;
					ret.msg = conn.getResponseMessage();
					// Returning here still runs the finally block, so the connection is
					// disconnected.
					return ret;
				}
				String line;
				StringBuilder sb = new StringBuilder();
				// readLine strips line terminators, so a multi-line reply is concatenated without
				// newlines.
				while ((line = bufferedReader.readLine()) != null) {
					sb.append(line);
				}
				bufferedReader.close();
				
				ret.resultCode = RDSNetworkResult.RDSNetworkResultCodeSuccess;
				// The reply is URL-decoded, so for example "a%20b+c" becomes "a b c".
				ret.msg= URLDecoder.decode(sb.toString(), "UTF-8");
			} catch (Exception e) {
				JSONObject currentResultJo = new JSONObject();
				try {
					currentResultJo.put("err", e.toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				ret.resultCode = RDSNetworkResult.RDSNetworkResultCodeUnknowError;
				ret.msg = e.getMessage();
			}finally{
				if (gzipOutputStream != null) {
					try {
						gzipOutputStream.close();
					} catch (IOException e) {}
				}
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return ret;
	}

}
