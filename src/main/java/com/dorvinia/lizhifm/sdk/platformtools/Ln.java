/*
 * Static logging facade whose level methods filter on config flags, format and optionally append a
 * stack trace, then hand the text to the shared Print instance. Verbose and debug output needs
 * isHasDebugTree; info, warn and error pass when either tree flag is set. Print tags each line
 * with the caller's class or file name from the stack, prefixes thread name and id, and sends it
 * to Logz, falling back to android.util.Log if Logz throws. minimumLogLevel does not filter the
 * level methods; it only decides whether getScope reads the stack and what the isXEnabled checks
 * return.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.app.Application;
import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;

/**
 * <strong>Ln</strong> is a small wrapper for Android's normal {@code Log} class. It allows for
 * easier management of your application's logs.
 */
@Deprecated
public class Ln {

	/**
	 * Shared by every static method here; changing its flags at runtime immediately changes which
	 * calls produce output.
	 */
	protected static BaseConfig config = new BaseConfig();

	protected static Print print = new Print();

	private Ln() {
	}

	public static BaseConfig getConfig() {
		return config;
	}

	public static class BaseConfig {
		/**
		 * Starts at VERBOSE, the lowest Log priority, so by default getScope resolves a real
		 * caller tag and both isXEnabled checks return true.
		 */
		protected int minimumLogLevel = android.util.Log.VERBOSE;
		protected boolean isHasDebugTree;
		protected boolean isHasFileTree;
		protected boolean isPkgDebug;

		protected BaseConfig() {
			isHasDebugTree = false;
			isHasFileTree = false;
			isPkgDebug = false;
		}

		public BaseConfig(Application application) {
		}

		public void setHasDebugTree(boolean shouldLog) {
			isHasDebugTree = shouldLog;
		}

		public void setHasFileTree(boolean shouldFileTree) {
			isHasFileTree = shouldFileTree;
		}

		public void setIsPkgDebug(boolean isDebug) {
			isPkgDebug = isDebug;
		}

		/**
		 * Set the lowest priority for logging.
		 */
		public void setLoggingLevel(int level, boolean debuggable) {
			minimumLogLevel = level;
		}

		public int getLoggingLevel() {
			return minimumLogLevel;
		}
	}

	public static class Print{

		/**
		 * Frame indexes count from the top of the current stack, which begins inside getStackTrace
		 * itself, so adding or removing a wrapper between the caller and println shifts which
		 * class becomes the tag. A depth past the end is clamped to the last frame. Above DEBUG no
		 * stack is read and the fixed tag "LIZHI_LN" is used.
		 */
		protected static String getScope(int methodDepth){
			BlockTracer2.enter(10569);

			if(config.minimumLogLevel <= android.util.Log.DEBUG){
				StackTraceElement[] traces =
						Thread.currentThread().getStackTrace();
				int traceId;
				if(methodDepth > (traces.length - 1)){
					traceId = traces.length - 1;
				}else{
					traceId = methodDepth;
				}
				StackTraceElement element = traces[traceId]; // Spooky magic numbers, beware...
				String buf; // Check for debugging override
				if(!config.isPkgDebug){
					buf = element.getClassName();
				}else{
					buf = element.getFileName();
				}
				BlockTracer2.exit(10569);
				return buf;
			}else{
				BlockTracer2.exit(10569);
				return "LIZHI_LN";
			}
		}

		/**
		 * Returns 1 when Logz accepts the message and -1 when it threw and the fallback path ran.
		 * A priority outside VERBOSE to ERROR, such as ASSERT, logs nothing and still returns 1.
		 */
		public int println(int priority, String message){
			BlockTracer2.enter(10568);

			String classMethod = getScope(5);
			// The thread prefix is added before the try, so the fallback branch logs the same
			// prefixed text.
			message = processMessage(message);

			try {
				if(priority == android.util.Log.VERBOSE){
					Logz.tag(classMethod).v((Object) message);
				} else if (priority == android.util.Log.DEBUG){
					Logz.tag(classMethod).d((Object) message);
				} else if (priority == android.util.Log.INFO){
					Logz.tag(classMethod).i((Object) message);
				} else if (priority == android.util.Log.WARN){
					Logz.tag(classMethod).w((Object) message);
				} else if (priority == android.util.Log.ERROR){
					Logz.tag(classMethod).e((Object) message);
				}
			} catch (Exception e) {
				if(priority == android.util.Log.VERBOSE) {
					Log.v(classMethod, message);
				} else if (priority == android.util.Log.DEBUG){
					Logz.d(classMethod, message);
				} else if (priority == android.util.Log.INFO){
					Log.i(classMethod, message);
				} else if (priority == android.util.Log.WARN){
					Log.w(classMethod, message);
				} else if (priority == android.util.Log.ERROR){
					Log.e(classMethod, message);
				}

				BlockTracer2.exit(10568);
				return -1;
			}

			BlockTracer2.exit(10568);
			return 1;
		}

		protected String processMessage(String message){

			BlockTracer2.enter(10570);

			String threadName = Thread.currentThread().getName();
			long threadId = Thread.currentThread().getId();
			// For thread "main" with id 1 and message "hello" the result is "main 1 hello".
			message = String.format("%s %s %s", threadName, threadId, message);

			BlockTracer2.exit(10570);

			return message;
		}
	}

	public static boolean isVerboseEnabled() {
		return config.minimumLogLevel <= android.util.Log.VERBOSE;
	}

	public static boolean isDebugEnabled() {
		return config.minimumLogLevel <= android.util.Log.DEBUG;
	}

	/**
	 * Throwable-only variants log just the stack trace text and return -1 when the flag check
	 * fails.
	 */
	public static int v(Throwable ex) {
		BlockTracer2.enter(10950);
		if(config.isHasDebugTree){
			int result = print.println(android.util.Log.VERBOSE, Log.getStackTraceString(ex));
			BlockTracer2.exit(10950);
			return result;
		}else{
			BlockTracer2.exit(10950);
			return -1;
		}
	}

	/**
	 * message must be non-null because toString() is called on it. With no args the text is used
	 * as is, so a literal "%" is never treated as a format code; otherwise, e.g. ("Load [%s]
	 * failed", "x") gives "Load [x] failed". The stack trace follows on a new line.
	 */
	public static int v(Throwable ex, Object message, Object ... args) {
		BlockTracer2.enter(10952);
		int result = -1;
		if(config.isHasDebugTree){
			String msg = message.toString();
			if(args.length > 0){
				msg = String.format(msg, args);
			}

			StringBuilder sb = new StringBuilder();
			sb.append(msg).append('\n').append(Log.getStackTraceString(ex));

			result = print.println(android.util.Log.VERBOSE, sb.toString());
		}

		BlockTracer2.exit(10952);
		return result;
	}

	public static int v(Object message, Object ... args) {
		BlockTracer2.enter(10951);
		int result = -1;
		if(config.isHasDebugTree){
			String msg = message.toString();
			if(args.length > 0){
				msg = String.format(msg, args);
			}
			result = print.println(android.util.Log.VERBOSE, msg);
		}
		BlockTracer2.exit(10951);
		return result;

	}

	public static int d(Throwable ex) {
		BlockTracer2.enter(10953);
		if(config.isHasDebugTree){
			int result = print.println(android.util.Log.DEBUG, Log.getStackTraceString(ex));
			BlockTracer2.exit(10953);
			return result;
		}else{
			BlockTracer2.exit(10953);
			return -1;
		}
	}

	public static int d(Throwable ex, Object message, Object ... args) {
		BlockTracer2.enter(10957);
		int result = -1;
		if(config.isHasDebugTree){
			String msg = message.toString();
			if(args.length > 0){
				msg = String.format(msg, args);
			}

			StringBuilder sb = new StringBuilder();
			sb.append(msg).append('\n').append(Log.getStackTraceString(ex));

			result =  print.println(android.util.Log.DEBUG, sb.toString());
		}

		BlockTracer2.exit(10957);
		return result;
	}

	public static int d(Object message, Object ... args) {
		BlockTracer2.enter(10955);
		int result = -1;
		if(config.isHasDebugTree){
			String msg = message.toString();
			if(args.length > 0){
				msg = String.format(msg, args);
			}
			result =  print.println(android.util.Log.DEBUG, msg);
		}
		BlockTracer2.exit(10955);
		return result;
	}

	/**
	 * From INFO upward either flag enables output, unlike v and d, which require the debug tree.
	 */
	public static int i(Throwable ex) {
		BlockTracer2.enter(10959);
		if(config.isHasFileTree || config.isHasDebugTree){
			int result =  print.println(android.util.Log.INFO, Log.getStackTraceString(ex));
			BlockTracer2.exit(10959);
			return result;
		}else{
			BlockTracer2.exit(10959);
			return -1;
		}
	}

	public static int i(Throwable ex, Object message, Object ... args) {
		BlockTracer2.enter(10961);
		int result = -1;
		if(config.isHasFileTree || config.isHasDebugTree ){
			String msg = message.toString();
			if(args.length > 0){
				msg = String.format(msg, args);
			}

			StringBuilder sb = new StringBuilder();
			sb.append(msg).append('\n').append(Log.getStackTraceString(ex));
			result =  print.println(android.util.Log.INFO, sb.toString());
		}

		BlockTracer2.exit(10961);
		return result;
	}

	public static int i(Object message, Object ... args) {
		BlockTracer2.enter(10960);
		int result = -1;
		if(config.isHasFileTree || config.isHasDebugTree ){
			String msg = message.toString();
			if(args.length > 0){
				msg = String.format(msg, args);
			}
			result =  print.println(android.util.Log.INFO, msg);
		}

		BlockTracer2.exit(10960);
		return result;

	}

	public static int w(Throwable ex) {
		BlockTracer2.enter(10962);
		if(config.isHasFileTree || config.isHasDebugTree ){
			int result =  print.println(android.util.Log.WARN, Log.getStackTraceString(ex));

			BlockTracer2.exit(10962);
			return result;
		}else{

			BlockTracer2.exit(10962);
			return -1;
		}
	}

	public static int w(Throwable ex, Object message, Object ... args) {
		BlockTracer2.enter(10964);
		int result = -1;

		if(config.isHasFileTree || config.isHasDebugTree ){
			String msg = message.toString();
			if(args.length > 0){
				msg = String.format(msg, args);
			}

			StringBuilder sb = new StringBuilder();
			sb.append(msg).append('\n').append(Log.getStackTraceString(ex));
			result =  print.println(android.util.Log.WARN, sb.toString());
		}

		BlockTracer2.exit(10964);
		return result;
	}

	public static int w(Object message, Object ... args) {
		BlockTracer2.enter(10963);
		int result = -1;

		if(config.isHasFileTree || config.isHasDebugTree ){
			String msg = message.toString();
			if(args.length > 0){
				msg = String.format(msg, args);
			}
			result =   print.println(android.util.Log.WARN, msg);
		}

		BlockTracer2.exit(10963);
		return result;
	}

	public static int e(Throwable ex) {
		BlockTracer2.enter(10965);
		if(config.isHasFileTree || config.isHasDebugTree) {
			int result =  print.println(android.util.Log.ERROR, Log.getStackTraceString(ex));
			BlockTracer2.exit(10965);
			return result;
		}else{
			BlockTracer2.exit(10965);
			return -1;
		}
	}

	public static int e(Throwable ex, Object message, Object ... args) {
		BlockTracer2.enter(10967);
		int result = -1;
		if(config.isHasFileTree || config.isHasDebugTree ){
			String msg = message.toString();
			if(args.length > 0){
				msg = String.format(msg, args);
			}

			StringBuilder sb = new StringBuilder();
			sb.append(msg).append('\n').append(Log.getStackTraceString(ex));

			result = print.println(android.util.Log.ERROR, sb.toString());
		}

		BlockTracer2.exit(10967);
		return result;
	}

	public static int e(Object message, Object ... args) {
		BlockTracer2.enter(10966);
		int result = -1;
		if(config.isHasFileTree || config.isHasDebugTree ){
			String msg = message.toString();
			if(args.length > 0){
				msg = String.format(msg, args);
			}
			result =  print.println(android.util.Log.ERROR, msg);
		}
		BlockTracer2.exit(10966);
		return result;

	}

	/**
	 * Maps the android.util.Log priority constants to their names; any other value gives
	 * "UNKNOWN".
	 */
	public static String logLevelToString(int level){
		switch (level){
		case android.util.Log.VERBOSE:
			return "VERBOSE";
		case android.util.Log.DEBUG:
			return "DEBUG";
		case android.util.Log.INFO:
			return "INFO";
		case android.util.Log.WARN:
			return "WARN";
		case android.util.Log.ERROR:
			return "ERROR";
		case android.util.Log.ASSERT:
			return "ASSERT";
		default:
			return "UNKNOWN";
		}
	}
}
