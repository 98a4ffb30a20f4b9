/*
 * Holds fixed settings for the download code: a debug flag, HTTP connect and read timeouts, and
 * the GET method name.
 */
package com.dorvinia.lizhifm.download;

public class Constants {
	public static final class CONFIG {

		public static final boolean DEBUG = false;

	}

	public static final class HTTP {

		public static final int READ_TIME_OUT = 4000;
		public static final int CONNECT_TIME_OUT = 4000;
		public final static String GET = "GET";

	}
}
