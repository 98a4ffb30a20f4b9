/*
 * Provides one shared coroutine scope that runs work on the IO dispatcher under a supervisor job
 * and logs uncaught exceptions instead of rethrowing them. The static handler is created once and
 * attached to every context the scope hands out. The private constructor leaves INSTANCE as the
 * only scope.
 */
package com.zentezo.component.paylauncher.util;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

public final class CashierCoroutineScope implements CoroutineScope {

  public static final CashierCoroutineScope INSTANCE = new CashierCoroutineScope();

  private static final String TAG = "CashierScope";
  private static final CoroutineExceptionHandler EXCEPTION_HANDLER;

  static {
    // Registered under the CoroutineExceptionHandler key so the coroutine machinery finds it in
    // the context.
    EXCEPTION_HANDLER = new LoggingExceptionHandler((CoroutineExceptionHandler.Key));
  }

  private static final class LoggingExceptionHandler
    extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    /**
     * Creates a new instance of [AbstractCoroutineContextElement] with the given key instance.
     *
     * @param key
     */
    public LoggingExceptionHandler(CoroutineContext.Key key) {
      super(key);
    }

    @Override
    public void handleException(
      @NotNull CoroutineContext context, @NotNull Throwable exception
    ) {
      // Only logs; the failed coroutine stays failed and nothing is retried.
      PayLauncherLogger.error(TAG, "uncaught exception: ", exception);
    }
  }


  private CashierCoroutineScope() {
  }

  @Override
  public @NotNull CoroutineContext getCoroutineContext() {
    // A new SupervisorJob is built on every read, so no single job exists through which all
    // launched work could be cancelled, and a failing child does not cancel its siblings.
    return Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)).plus(EXCEPTION_HANDLER);
  }
}
