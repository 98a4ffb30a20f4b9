/*
 * Connects the app to DownloadService and relays the service's progress reports to one
 * caller-supplied DownloadServiceCallback. bindService starts and binds the service and stores the
 * callback in a static field. When the binding completes, the shared ServiceConnection turns the
 * binder into an IDownloader and registers an IDownloaderCallbackImpl that wraps the callback. It
 * then hands the IDownloader to the callback. All state is static, so the whole process shares one
 * callback at a time.
 */
package com.dorvinia.lizhifm.download.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.dorvinia.lizhifm.download.IDownloader;
import com.dorvinia.lizhifm.download.IDownloaderCallback;
import com.dorvinia.lizhifm.download.model.Download;
import com.dorvinia.lizhifm.download.service.DownloadService;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class DownloadClient {

  /**
   * Created once and reused, so unbindService passes the same instance that bindService
   * registered, as Android requires for unbinding.
   */
  private static ServiceConnection mServiceConnection = null;
  /**
   * Read when a connection is reported, so the registered impl captures the value held at that
   * moment. A later bindService with another callback does not reach an impl that is already
   * registered.
   */
  private static DownloadServiceCallback downloadServiceCallback;

  static {
    mServiceConnection = new ServiceConnection() {

      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
        Ln.d("on download service connected");
        IDownloader downloader = IDownloader.Stub.asInterface(service);
        try {
          // Registration comes before the client is told about the downloader. A RemoteException
          // here is only printed, and the client is still notified.
          downloader.setDownloadCallback(new IDownloaderCallbackImpl(downloadServiceCallback));
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        if (downloadServiceCallback != null) {
          downloadServiceCallback.onServiceConnected(downloader);
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
          // Only logs; the stored callback keeps its old IDownloader and is not told of the loss.
          Ln.d("on download service disconnected");
      }
    };
  }

  public static void bindService(Context context, DownloadServiceCallback callback) {
    try {
      Intent intent = new Intent(context, DownloadService.class);
      intent.setPackage(context.getPackageName());
      // Starting as well as binding keeps the service running after the binding is released, until
      // stopService is called.
      context.startService(intent);
      context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

      // The connection is reported asynchronously after bindService returns, which is when this
      // stored value is read. An exception above skips this step and is only logged.
      downloadServiceCallback = callback;
    } catch(Exception e) {
      Ln.e(e);
    }
  }

  public static void unbindService(Context context) {
    // Unbinding alone would leave the started service running, so it is also stopped.
    context.unbindService(mServiceConnection);
    Intent intent = new Intent(context, DownloadService.class);
    context.stopService(intent);
  }

  /**
   * Binder stub that the service calls into. Calls from another process run on a binder thread,
   * and nothing here switches threads. Each method logs and forwards to the listener only if it is
   * non-null.
   */
  private static class IDownloaderCallbackImpl extends IDownloaderCallback.Stub {

    private DownloadServiceCallback downloadServiceCallback;
    private Context mContext;

    public IDownloaderCallbackImpl(DownloadServiceCallback listener) {
      mContext = ApplicationContext.getContext();
      downloadServiceCallback = listener;
    }

    @Override
    public void showNewDownloadNotification(Download download, int downloadListsize) throws RemoteException {
      Ln.e("IDownloaderCallbackImpl showNewDownloadNotification");
      if (downloadServiceCallback != null) {
        downloadServiceCallback.showNewDownloadNotification(download, downloadListsize);
      }
    }

    @Override
    public void refreshDownloadingNotification(String name, float speedOfKb, int cur, int size,
        int downloadListsize) throws RemoteException {

      Ln.e("IDownloaderCallbackImpl refreshDownloadingNotification");

      if (downloadServiceCallback != null) {
        downloadServiceCallback.refreshDownloadingNotification(name, speedOfKb, cur, size, downloadListsize);
      }
    }

    @Override
    public void refreshDownloadSuccessNotification(int successListsize) throws RemoteException {
      Ln.e("IDownloaderCallbackImpl refreshDownloadSuccessNotification");

      if (downloadServiceCallback != null) {
        downloadServiceCallback.refreshDownloadSuccessNotification(successListsize);
      }
    }

    @Override
    public void refreshDownloadFailedNotification(int failedListsize) throws RemoteException {

      Ln.e("IDownloaderCallbackImpl refreshDownloadFailedNotification");

      if (downloadServiceCallback != null) {
        downloadServiceCallback.refreshDownloadFailedNotification(failedListsize);
      }
    }

    @Override
    public void downloadFinished() throws RemoteException {
      Ln.e("IDownloaderCallbackImpl downloadFinished");
      if (downloadServiceCallback != null) {
        downloadServiceCallback.downloadFinished();
      }
    }
  }


  /**
   * Implemented by the caller of bindService. onServiceConnected delivers the IDownloader, and the
   * notification methods receive the service's arguments unchanged.
   */
  public interface DownloadServiceCallback {

    void onServiceConnected(IDownloader downloader);

    void showNewDownloadNotification(Download download, int downloadListsize);

    boolean isOpenAndNotError();

    void refreshDownloadingNotification(String name, float speedOfKb, int cur, int size,
        int downloadListsize);

    void refreshDownloadSuccessNotification(int successListsize);

    void refreshDownloadFailedNotification(int failedListsize);

    void downloadFinished();
  }
}
