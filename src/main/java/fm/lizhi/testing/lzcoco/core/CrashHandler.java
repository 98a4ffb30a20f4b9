/*
 * Uncaught-exception handler whose callback is empty, so any exception it receives is ignored.
 */
package fm.lizhi.testing.lzcoco.core;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public CrashHandler() {
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
    }

}
