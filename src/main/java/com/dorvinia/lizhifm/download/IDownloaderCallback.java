package com.dorvinia.lizhifm.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dorvinia.lizhifm.download.model.Download;

/**
 * The download service's calls back to its client (the notifications of the queue), as a binder
 * interface in the shape the aidl tool gives: Stub is the client's side, Proxy the service's.
 */
public interface IDownloaderCallback extends IInterface {

    void showNewDownloadNotification(Download download, int downloadListsize) throws RemoteException;

    void refreshDownloadingNotification(String name, float speedOfKb, int cur, int size, int downloadListsize)
            throws RemoteException;

    void refreshDownloadSuccessNotification(int successListsize) throws RemoteException;

    void refreshDownloadFailedNotification(int failedListsize) throws RemoteException;

    void downloadFinished() throws RemoteException;

    abstract class Stub extends Binder implements IDownloaderCallback {
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.download.IDownloaderCallback";
        static final int TRANSACTION_showNewDownloadNotification = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_refreshDownloadingNotification = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_refreshDownloadSuccessNotification = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_refreshDownloadFailedNotification = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_downloadFinished = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloaderCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloaderCallback) {
                return (IDownloaderCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_showNewDownloadNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    Download download = data.readInt() != 0 ? Download.CREATOR.createFromParcel(data) : null;
                    showNewDownloadNotification(download, data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refreshDownloadingNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    float speed = data.readFloat();
                    int cur = data.readInt();
                    int size = data.readInt();
                    refreshDownloadingNotification(name, speed, cur, size, data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refreshDownloadSuccessNotification:
                    data.enforceInterface(DESCRIPTOR);
                    refreshDownloadSuccessNotification(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_refreshDownloadFailedNotification:
                    data.enforceInterface(DESCRIPTOR);
                    refreshDownloadFailedNotification(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_downloadFinished:
                    data.enforceInterface(DESCRIPTOR);
                    downloadFinished();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDownloaderCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void showNewDownloadNotification(Download download, int downloadListsize) throws RemoteException {
                Parcel data = start();
                if (download != null) {
                    data.writeInt(1);
                    download.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                data.writeInt(downloadListsize);
                call(TRANSACTION_showNewDownloadNotification, data);
            }

            @Override
            public void refreshDownloadingNotification(String name, float speedOfKb, int cur, int size,
                                                       int downloadListsize) throws RemoteException {
                Parcel data = start();
                data.writeString(name);
                data.writeFloat(speedOfKb);
                data.writeInt(cur);
                data.writeInt(size);
                data.writeInt(downloadListsize);
                call(TRANSACTION_refreshDownloadingNotification, data);
            }

            @Override
            public void refreshDownloadSuccessNotification(int successListsize) throws RemoteException {
                Parcel data = start();
                data.writeInt(successListsize);
                call(TRANSACTION_refreshDownloadSuccessNotification, data);
            }

            @Override
            public void refreshDownloadFailedNotification(int failedListsize) throws RemoteException {
                Parcel data = start();
                data.writeInt(failedListsize);
                call(TRANSACTION_refreshDownloadFailedNotification, data);
            }

            @Override
            public void downloadFinished() throws RemoteException {
                call(TRANSACTION_downloadFinished, start());
            }
        }
    }
}
