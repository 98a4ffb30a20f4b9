/*
 * Decides how a failed Glide load should be retried. shouldRetry unwraps the GlideException to its
 * innermost level and reads the HTTP status of that level's first cause. It combines that status
 * with whether the URL is a non-https network load and returns one of three RETRY_ constants.
 */
package com.dorvinia.lizhifm.library.glide;

import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.util.List;

/**
 * Glide Image 库的Util方法 ，将公共部分抽象到此处
 */
public class Util {

  /**
   * The only values shouldRetry returns.
   */
  public final static int RETRY_NONE = 0;
  public final static int RETRY_HTTPS = 1;
  public final static int RETRY_403 = 2;

  /**
   * 遍历找到最底层的{@link GlideException}
   */
  public static GlideException findDirectCause(GlideException exception) {
    BlockTracer2.enter(22559);
    if (exception == null) {
      BlockTracer2.exit(22559);
      return null;
    }
    // Only the first cause is followed at each level. The search stops when the list is empty or
    // the first cause is not a GlideException, and then returns the current level. Example: A with
    // causes [B], and B with causes [IOException], yields B.
    List<Throwable> causes = exception.getCauses();
    if (causes == null || causes.isEmpty()) {
      BlockTracer2.exit(22559);
      return exception;
    } else {
      Throwable throwable = causes.get(0);
      if (throwable instanceof GlideException) {
        GlideException cause = findDirectCause((GlideException) throwable);
        BlockTracer2.exit(22559);
        return cause;
      } else {
        BlockTracer2.exit(22559);
        return exception;
      }
    }
  }

  /**
   * Returns true for any status from 400 to 499 inclusive, 403 included, but only when the first
   * cause is an HttpException. shouldRetry tests 403 first, so the overlap does not change its
   * result.
   */
  private static boolean is4XXCodeErrorIgnore403(GlideException exception) {
    BlockTracer2.enter(22561);
    if (exception == null) {
      BlockTracer2.exit(22561);
      return false;
    }
    List<Throwable> causes = exception.getCauses();
    if (causes == null || causes.isEmpty()) {
      BlockTracer2.exit(22561);
      return false;
    } else {
      Throwable throwable = causes.get(0);
      if (throwable instanceof HttpException) {
        int code = ((HttpException) throwable).getStatusCode();
        boolean result = !(code < 400 || code >= 500);
        BlockTracer2.exit(22561);
        return result;
      } else {
        BlockTracer2.exit(22561);
        return false;
      }
    }
  }

  private static boolean is403CodeError(GlideException exception) {
    BlockTracer2.enter(22564);
    if (exception == null) {
      BlockTracer2.exit(22564);
      return false;
    }
    List<Throwable> causes = exception.getCauses();
    if (causes == null || causes.isEmpty()) {
      BlockTracer2.exit(22564);
      return false;
    } else {
      Throwable throwable = causes.get(0);
      if (throwable instanceof HttpException) {
        int code = ((HttpException) throwable).getStatusCode();
        boolean result = code == 403;
        BlockTracer2.exit(22564);
        return result;
      } else {
        BlockTracer2.exit(22564);
        return false;
      }
    }
  }

  public static int shouldRetry(String url, boolean isFromCache, GlideException exception) {
    BlockTracer2.enter(22556);
    boolean isNeedRetryHttps = false;
    // A URL qualifies for an https retry when it is non-empty, was not loaded from cache and does
    // not start with "https"; the prefix test is case-sensitive.
    if (!TextUtils.isEmpty(url) && !isFromCache) {
      if (!url.startsWith("https")) {
        isNeedRetryHttps = true;
      }
    }
    exception = findDirectCause(exception);
    boolean is4XXError = is4XXCodeErrorIgnore403(exception);
    boolean is403Error = is403CodeError(exception);
    // 403 takes precedence. An http URL that fails with 403 gives RETRY_403, with 404 it gives
    // RETRY_NONE, and with 500 or a non-HTTP cause it gives RETRY_HTTPS. An https, empty or cached
    // URL gives RETRY_NONE unless the status is 403.
    if (is403Error) {
      BlockTracer2.exit(22556);
      return Util.RETRY_403;
    } else if (is4XXError || !isNeedRetryHttps) {
      BlockTracer2.exit(22556);
      return Util.RETRY_NONE;
    } else {
      BlockTracer2.exit(22556);
      return Util.RETRY_HTTPS;
    }
  }
}
