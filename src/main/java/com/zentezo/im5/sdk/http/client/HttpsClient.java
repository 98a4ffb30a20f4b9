package com.zentezo.im5.sdk.http.client;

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
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Instances come from create(). Each call returns its own Canceller, which disconnects only the
 * connection of that request.
 */
public class HttpsClient {

	private final String methodPost = "POST";
	private final String methodGet = "GET";
	private final int connectTimeout = 30000;
	private final int readTimeout = 30000;

	private static final String LOG_TAG = "im5.HttpsClient";


	/**
	 * Disconnects its request's connection. If the connection has not been opened yet, the request
	 * stops when it is.
	 */
	public class Canceller {
		private volatile HttpURLConnection connection;
		private volatile boolean cancelled;

		/**
		 * 调用取消网络请求
		 */
		public void cancel() {
			BlockTracer2.enter(25505);
			cancelled = true;
			HttpURLConnection connection = this.connection;
			if (connection != null) {
				connection.disconnect();
			}
			BlockTracer2.exit(25505);
		}
	}

	private HttpsClient() {
	}

	public static HttpsClient create() {
		BlockTracer2.enter(28771);
		HttpsClient client = new HttpsClient();
		BlockTracer2.exit(28771);
		return client;
	}

	/**
	 * Returns at once; the request runs on the io scheduler. Timeouts and headers must be applied
	 * before writeBody, because writing the body or calling connect() sends the request. URL and
	 * IO errors before readResponse are logged and reported to the listener as status 0.
	 */
	private void sendRequest(String urlString, JSONObject header, String body, int _connectTimeout, int _readTimeout,
							 ResponseListener listener, String httpMethod, Canceller canceller) {
		BlockTracer2.enter(28772);
		Publishable.create(new Publisher<Object>() {
			@Override
			public Object publish() {
				BlockTracer2.enter(1830);
				try {
					URL url = new URL(urlString);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					canceller.connection = connection;
					// A cancel() that came before the connection was kept stops the request here.
					if (canceller.cancelled) {
						throw new IOException("request cancelled");
					}
					applyTimeouts(connection, _connectTimeout, _readTimeout);
					prepareConnection(connection, header, httpMethod);
					writeBody(connection, body, httpMethod);
					readResponse(connection, listener);
				} catch (MalformedURLException e) {
					Logs.e(LOG_TAG, e.getMessage());
					if (listener != null) {
						listener.onResult(0, "", "");
					}
				} catch (IOException e) {
					Logs.e(LOG_TAG, e.getMessage());
					if (listener != null) {
						listener.onResult(0, "", "");
					}
				}
				BlockTracer2.exit(1830);
				return null;
			}
		}).publishOn(IM5Schedulers.io()).exePublisher();

		BlockTracer2.exit(28772);
	}

	private void applyTimeouts(HttpURLConnection connection, int _connectTimeout, int _readTimeout) {
		BlockTracer2.enter(28773);
		connection.setConnectTimeout(_connectTimeout);
		connection.setReadTimeout(_readTimeout);
		BlockTracer2.exit(28773);
	}

	/**
	 * Reports status 200 with the body. Any other status, including 0 when getResponseCode throws
	 * or when the body of a 200 answer cannot be read, is passed to the listener from the finally block.
	 */
	private void readResponse(HttpURLConnection connection, ResponseListener listener) {
		BlockTracer2.enter(28775);
		String respose = "";
		int httpStatus = 0;
		BufferedReader in = null;

		try {
			httpStatus = connection.getResponseCode();
			in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

			// readLine drops line terminators, so a body of "a\nb" arrives as "ab".
			for (String inputLine = ""; (inputLine = in.readLine()) != null; respose = respose + inputLine) {
			}

			if (listener != null && httpStatus == 200) {
				listener.onResult(httpStatus, "", respose);
			}
		} catch (IOException e) {
			Logs.e(LOG_TAG, e.getMessage());
			if (httpStatus == 200) {
				httpStatus = 0;
			}
		} finally {
			// Placed in finally so that non-200 results and IO failures still reach the listener.
			if (httpStatus != 200 && listener != null) {
				listener.onResult(httpStatus, respose, "");
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Logs.e(LOG_TAG, e.getMessage());
				}
			}

		}
		BlockTracer2.exit(28775);
	}

	/**
	 * POST writes the body using the platform default charset, and GET only connects. Any other
	 * method does neither.
	 */
	private void writeBody(HttpURLConnection connection, String body, String httpMethod) {
		BlockTracer2.enter(28774);
		OutputStream os = null;

		try {
			if (this.methodPost.equals(httpMethod)) {
				os = connection.getOutputStream();
				if (body != null) {
					os.write(body.getBytes());
				}
			} else if (this.methodGet.equals(httpMethod)) {
				connection.connect();
			}
		} catch (IOException e) {
			Logs.e(LOG_TAG, e.getMessage());
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					Logs.e(LOG_TAG, e.getMessage());
				}
			}

		}
		BlockTracer2.exit(28774);
	}

	/**
	 * 发送get请求
	 * @param urlString url地址
	 * @param header 请求头
	 * @param connectTimeout 连接超时间
	 * @param readTimeout 读取超时间
	 * @param listener 请求后回调
	 */
	public Canceller get(String urlString, JSONObject header, int connectTimeout, int readTimeout,
						 ResponseListener listener) {
		BlockTracer2.enter(28785);
		// Each request gets its own Canceller.
		Canceller tempResult = new Canceller();
		// GET never carries a body.
		this.sendRequest(urlString, header, (String)null, connectTimeout, readTimeout, listener, this.methodGet, tempResult);
		BlockTracer2.exit(28785);
		return tempResult;
	}

	/**
	 * 发送get请求
	 * @param urlString url地址
	 * @param header 请求头
	 * @param listener 请求后回调
	 */
	public Canceller get(String urlString, JSONObject header, ResponseListener listener) {
		BlockTracer2.enter(28784);
		// Uses the default timeouts of 30000 ms for both connecting and reading.
		Canceller canceller = this.get(urlString, header, connectTimeout, readTimeout, listener);
		BlockTracer2.exit(28784);
		return canceller;
	}

	/**
	 * 发送post请求
	 * @param urlString url地址
	 * @param header 请求头
	 * @param body 请求体
	 * @param connectTimeout 连接超时间
	 * @param readTimeout 读取超时间
	 * @param listener 请求后回调
	 */
	public Canceller post(String urlString, JSONObject header, String body, int connectTimeout, int readTimeout,
						  ResponseListener listener) {
		BlockTracer2.enter(28782);
		Canceller tempResult = new Canceller();
		this.sendRequest(urlString, header, body, connectTimeout, readTimeout, listener, this.methodPost, tempResult);
		BlockTracer2.exit(28782);
		return tempResult;
	}

	/**
	 * 发送post请求
	 * @param urlString url地址
	 * @param header 请求头
	 * @param body 请求体
	 * @param listener 请求后回调
	 */
	public Canceller post(String urlString, JSONObject header, String body, ResponseListener listener) {
		BlockTracer2.enter(28780);
		// Uses the default timeouts of 30000 ms for both connecting and reading.
		Canceller canceller = this.post(urlString, header, body, connectTimeout, readTimeout, listener);
		BlockTracer2.exit(28780);
		return canceller;
	}

	/**
	 * 发送post请求
	 * @param urlString url地址
	 * @param header 请求头
	 * @param body 请求体
	 * @param connectTimeout 连接超时间
	 * @param readTimeout 读取超时间
	 * @param listener 请求后回调
	 */
	public Canceller post(String urlString, JSONObject header, JSONObject body, int connectTimeout, int readTimeout,
						  ResponseListener listener) {
		BlockTracer2.enter(28781);
		// A null JSON body is passed on as a null string.
		String bodyString = null;
		if (body != null) {
			bodyString = body.toString();
		}
		Canceller tempResult = new Canceller();
		this.sendRequest(urlString, header, bodyString, connectTimeout, readTimeout, listener, this.methodPost, tempResult);
		BlockTracer2.exit(28781);
		return tempResult;
	}

	/**
	 * 发送post请求
	 * @param urlString url地址
	 * @param header 请求头
	 * @param body 请求体
	 * @param listener 请求后回调
	 */
	public Canceller post(String urlString, JSONObject header, JSONObject body, ResponseListener listener) {
		BlockTracer2.enter(28779);
		Canceller canceller = this.post(urlString, header, body, connectTimeout, readTimeout, listener);
		BlockTracer2.exit(28779);
		return canceller;
	}

	/**
	 * The method is always applied, with output allowed only for POST; the custom headers are
	 * applied only when header is non-null. The User-Agent, Content-Type and Charset defaults are
	 * filled in only where the caller did not set them.
	 */
	public void prepareConnection(HttpURLConnection connection, JSONObject header, String httpMethod) {
		BlockTracer2.enter(28783);
		if (connection == null) {
			BlockTracer2.exit(28783);
			return;
		}
		try {
			connection.setDoOutput(this.methodPost.equals(httpMethod)); //允许输出
			connection.setRequestMethod(httpMethod);
		} catch (ProtocolException e) {
			Logs.e(LOG_TAG, e.getMessage());
		}
		if (header != null) {
			Iterator<String> ite = header.keys();
			while (ite.hasNext()) {
				String key = ite.next();
				String value = header.optString(key);
				connection.setRequestProperty(key, value);
			}
		}
		if (TextUtils.isEmpty(connection.getRequestProperty("User-Agent"))) {
			connection.setRequestProperty("User-Agent", "IM5SDK-Android");
		}
		if (TextUtils.isEmpty(connection.getRequestProperty("Content-Type"))) {
			connection.setRequestProperty("Content-Type", "application/Json; charset=UTF-8");
		}
		if (TextUtils.isEmpty(connection.getRequestProperty("Charset"))) {
			connection.setRequestProperty("Charset", "UTF-8");
		}

		BlockTracer2.exit(28783);
	}
}
