package com.dorvinia.lizhifm.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dorvinia.lizhifm.download.model.Download;

import java.util.ArrayList;
import java.util.List;

/**
 * The download service's binder interface (the queue: add, remove, pause, state, cdn hosts and
 * the client's callback), in the shape the aidl tool gives: Stub is the service's side, Proxy
 * the client's.
 */
public interface IDownloader extends IInterface {

    void alertDownload() throws RemoteException;

    void addToDownload(Download download) throws RemoteException;

    void removeFromDownload(Download download) throws RemoteException;

    void pauseDownload(long programId, boolean sendBroadcast) throws RemoteException;

    DownloadingData getDownloadingData(long programId) throws RemoteException;

    boolean isPaused() throws RemoteException;

    boolean isDownloadQueueEmpty() throws RemoteException;

    void saveValidCdnHost(String cdn, List<String> ipList) throws RemoteException;

    void savePValidCdnHost(String cdn, List<String> ipList) throws RemoteException;

    void setDownloadCallback(IDownloaderCallback downloaderCallback) throws RemoteException;

    abstract class Stub extends Binder implements IDownloader {
        private static final String DESCRIPTOR = "com.dorvinia.lizhifm.download.IDownloader";
        static final int TRANSACTION_alertDownload = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_addToDownload = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_removeFromDownload = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_pauseDownload = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getDownloadingData = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isPaused = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isDownloadQueueEmpty = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_saveValidCdnHost = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_savePValidCdnHost = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setDownloadCallback = IBinder.FIRST_CALL_TRANSACTION + 9;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloader) {
                return (IDownloader) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static Download readDownload(Parcel data) {
            return data.readInt() != 0 ? Download.CREATOR.createFromParcel(data) : null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_alertDownload || code > TRANSACTION_setDownloadCallback) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_alertDownload:
                    alertDownload();
                    reply.writeNoException();
                    break;
                case TRANSACTION_addToDownload:
                    addToDownload(readDownload(data));
                    reply.writeNoException();
                    break;
                case TRANSACTION_removeFromDownload:
                    removeFromDownload(readDownload(data));
                    reply.writeNoException();
                    break;
                case TRANSACTION_pauseDownload: {
                    long programId = data.readLong();
                    pauseDownload(programId, data.readInt() != 0);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_getDownloadingData: {
                    DownloadingData result = getDownloadingData(data.readLong());
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                }
                case TRANSACTION_isPaused: {
                    boolean result = isPaused();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                case TRANSACTION_isDownloadQueueEmpty: {
                    boolean result = isDownloadQueueEmpty();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                case TRANSACTION_saveValidCdnHost: {
                    String cdn = data.readString();
                    saveValidCdnHost(cdn, data.createStringArrayList());
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_savePValidCdnHost: {
                    String cdn = data.readString();
                    savePValidCdnHost(cdn, data.createStringArrayList());
                    reply.writeNoException();
                    break;
                }
                default:
                    setDownloadCallback(IDownloaderCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
            }
            return true;
        }

        private static class Proxy implements IDownloader {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /** Sends the call; the reply is returned for reading and must be recycled by the caller. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private void writeDownload(Parcel data, Download download) {
                if (download != null) {
                    data.writeInt(1);
                    download.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            @Override
            public void alertDownload() throws RemoteException {
                call(TRANSACTION_alertDownload, start()).recycle();
            }

            @Override
            public void addToDownload(Download download) throws RemoteException {
                Parcel data = start();
                writeDownload(data, download);
                call(TRANSACTION_addToDownload, data).recycle();
            }

            @Override
            public void removeFromDownload(Download download) throws RemoteException {
                Parcel data = start();
                writeDownload(data, download);
                call(TRANSACTION_removeFromDownload, data).recycle();
            }

            @Override
            public void pauseDownload(long programId, boolean sendBroadcast) throws RemoteException {
                Parcel data = start();
                data.writeLong(programId);
                data.writeInt(sendBroadcast ? 1 : 0);
                call(TRANSACTION_pauseDownload, data).recycle();
            }

            @Override
            public DownloadingData getDownloadingData(long programId) throws RemoteException {
                Parcel data = start();
                data.writeLong(programId);
                Parcel reply = call(TRANSACTION_getDownloadingData, data);
                try {
                    return reply.readInt() != 0 ? DownloadingData.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isPaused() throws RemoteException {
                Parcel reply = call(TRANSACTION_isPaused, start());
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isDownloadQueueEmpty() throws RemoteException {
                Parcel reply = call(TRANSACTION_isDownloadQueueEmpty, start());
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void saveValidCdnHost(String cdn, List<String> ipList) throws RemoteException {
                Parcel data = start();
                data.writeString(cdn);
                data.writeStringList(ipList == null ? new ArrayList<String>() : ipList);
                call(TRANSACTION_saveValidCdnHost, data).recycle();
            }

            @Override
            public void savePValidCdnHost(String cdn, List<String> ipList) throws RemoteException {
                Parcel data = start();
                data.writeString(cdn);
                data.writeStringList(ipList == null ? new ArrayList<String>() : ipList);
                call(TRANSACTION_savePValidCdnHost, data).recycle();
            }

            @Override
            public void setDownloadCallback(IDownloaderCallback downloaderCallback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(downloaderCallback == null ? null : downloaderCallback.asBinder());
                call(TRANSACTION_setDownloadCallback, data).recycle();
            }
        }
    }
}
