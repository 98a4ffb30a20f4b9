package com.dorvinia.lizhifm.sdk.platformtools;

/**
 * Work that LZHandlerThread.postToHandlerThreadFront runs in two steps: doInBackground on its
 * handler thread, then onPostExecute on the main thread. Written from LZHandlerThread, its caller.
 */
public interface BackgroundTask {

    boolean doInBackground();

    boolean onPostExecute();
}
