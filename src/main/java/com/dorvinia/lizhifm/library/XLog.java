/*
 * Static logging front end that sends messages at five levels through Logz under one fixed tag,
 * gated by a shared mutable flag that LZImageLoader.openLogcat sets. Each level has overloads for
 * a string, a throwable, a message with arguments, and a throwable with message and arguments.
 * When the flag is false, no overload touches Logz, and none evaluates its message.
 */
package com.dorvinia.lizhifm.library;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;

public class XLog {
  /**
   * Starts true, so logging is on until switched off. Every call reads it, so a change applies at
   * once to all later calls from any caller.
   */
  public static boolean isOpenLogcat = true;
  /**
   * Used both as the Logz tag and as a prefix on string messages: message "load ok" is logged as
   * "LizhiImage:load ok" under tag "LizhiImage:".
   */
  public static final String TAG = "LizhiImage:";

  /**
   * String overloads prefix the tag by concatenation, so a null message is logged as
   * "LizhiImage:null" rather than failing.
   */
  public static void d(String message) {
    BlockTracer2.enter(22121);
    if (isOpenLogcat) {
      String result = TAG + message;
      Logz.tag(TAG).d((Object) result);
    }
    BlockTracer2.exit(22121);
  }

  public static void e(String message) {
    BlockTracer2.enter(22134);
    if (isOpenLogcat) {
      String result = TAG + message;
      Logz.tag(TAG).e((Object) result);
    }
    BlockTracer2.exit(22134);
  }

  public static void i(String message) {
    BlockTracer2.enter(22130);
    if (isOpenLogcat) {
      String result = TAG + message;
      Logz.tag(TAG).i((Object) result);
    }
    BlockTracer2.exit(22130);
  }

  public static void v(String message) {
    BlockTracer2.enter(22117);
    if (isOpenLogcat) {
      String result = TAG + message;
      Logz.tag(TAG).v((Object) result);
    }
    BlockTracer2.exit(22117);
  }

  public static void w(String message) {
    BlockTracer2.enter(22126);
    if (isOpenLogcat) {
      String result = TAG + message;
      Logz.tag(TAG).w((Object) result);
    }
    BlockTracer2.exit(22126);
  }

  /**
   * Throwable overloads pass the throwable without a prefix; only e(Throwable) substitutes fixed
   * text when the throwable is null.
   */
  public static void d(Throwable throwable) {
    BlockTracer2.enter(22122);
    if (isOpenLogcat) {
      Logz.tag(TAG).d(throwable);
    }
    BlockTracer2.exit(22122);
  }

  public static void e(Throwable throwable) {
    BlockTracer2.enter(22135);
    if (isOpenLogcat) {
      Object message = (throwable == null) ? "Exception is null" : throwable;
      Logz.tag(TAG).e(message);
    }
    BlockTracer2.exit(22135);
  }

  public static void i(Throwable throwable) {
    BlockTracer2.enter(22131);
    if (isOpenLogcat) {
      Logz.tag(TAG).i(throwable);
    }
    BlockTracer2.exit(22131);
  }

  public static void v(Throwable throwable) {
    BlockTracer2.enter(22118);
    if (isOpenLogcat) {
      Logz.tag(TAG).v(throwable);
    }
    BlockTracer2.exit(22118);
  }

  public static void w(Throwable throwable) {
    BlockTracer2.enter(22127);
    if (isOpenLogcat) {
      Logz.tag(TAG).w(throwable);
    }
    BlockTracer2.exit(22127);
  }

  /**
   * The message is prefixed with the tag through string concatenation and the arguments go to Logz
   * unchanged.
   */
  public static void d(Object message, Object... args) {
    BlockTracer2.enter(22123);
    if (isOpenLogcat) {
      Logz.tag(TAG).d(TAG + message, args);
    }
    BlockTracer2.exit(22123);
  }

  public static void e(Object message, Object... args) {
    BlockTracer2.enter(22136);
    if (isOpenLogcat) {
      Logz.tag(TAG).e(TAG + message, args);
    }
    BlockTracer2.exit(22136);
  }

  public static void i(Object message, Object... args) {
    BlockTracer2.enter(22132);
    if (isOpenLogcat) {
      Logz.tag(TAG).i(TAG + message, args);
    }
    BlockTracer2.exit(22132);
  }

  public static void v(Object message, Object... args) {
    BlockTracer2.enter(22119);
    if (isOpenLogcat) {
      Logz.tag(TAG).v(TAG + message, args);
    }
    BlockTracer2.exit(22119);
  }

  public static void w(Object message, Object... args) {
    BlockTracer2.enter(22128);
    if (isOpenLogcat) {
      Logz.tag(TAG).w(TAG + message, args);
    }
    BlockTracer2.exit(22128);
  }

  /**
   * These overloads call message.toString() without adding the tag, so a null message throws
   * NullPointerException while logging is on and is ignored while it is off.
   */
  public static void d(Throwable throwable, Object message, Object... args) {
    BlockTracer2.enter(22124);
    if (isOpenLogcat) {
      Logz.tag(TAG).d(throwable, message.toString(), args);
    }
    BlockTracer2.exit(22124);
  }

  public static void e(Throwable throwable, Object message, Object... args) {
    BlockTracer2.enter(22137);
    if (isOpenLogcat) {
      Logz.tag(TAG).e(throwable, message.toString(), args);
    }
    BlockTracer2.exit(22137);
  }

  public static void i(Throwable throwable, Object message, Object... args) {
    BlockTracer2.enter(22133);
    if (isOpenLogcat) {
      Logz.tag(TAG).i(throwable, message.toString(), args);
    }
    BlockTracer2.exit(22133);
  }

  public static void v(Throwable throwable, Object message, Object... args) {
    BlockTracer2.enter(22120);
    if (isOpenLogcat) {
      Logz.tag(TAG).v(throwable, message.toString(), args);
    }
    BlockTracer2.exit(22120);
  }

  public static void w(Throwable throwable, Object message, Object... args) {
    BlockTracer2.enter(22129);
    if (isOpenLogcat) {
      Logz.tag(TAG).w(throwable, message.toString(), args);
    }
    BlockTracer2.exit(22129);
  }
}
