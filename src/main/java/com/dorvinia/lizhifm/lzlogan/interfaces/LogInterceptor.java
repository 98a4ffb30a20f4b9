package com.dorvinia.lizhifm.lzlogan.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Hook that may rewrite or suppress a log line before it is written; returning null drops the
 * line.
 */
public interface LogInterceptor {


  /**
   * intercept message
   *
   * @param tag log tag
   *
   * @param message origin message
   *
   * @return intercepted message , when the log content should be dropped ,return null ,
   * otherwise return message is nonNull
   */
  @Nullable String intercept(@NonNull String tag, @NonNull String message);
}
