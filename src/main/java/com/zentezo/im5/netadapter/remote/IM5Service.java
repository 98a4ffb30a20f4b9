package com.zentezo.im5.netadapter.remote;

/**
 * Binder interface (as the aidl tool would generate it) of the IM5 network service that runs in its own
 * process (IM5ServiceNative returns IM5ServiceStub); IM5ServiceProxy calls it from the app process.
 * Only the methods its callers and IM5ServiceStub use. Written from them.
 */
public interface IM5Service extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements IM5Service {
        private static final java.lang.String DESCRIPTOR = "com.zentezo.im5.netadapter.remote.IM5Service";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from the same process is used directly; one from another process is wrapped in Proxy.
         */
        public static IM5Service asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IM5Service))) {
                return ((IM5Service) iin);
            }
            return new IM5Service.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onCreate: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCreate();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDestroy: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDestroy();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isLibraryLoaded: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isLibraryLoaded();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setAccountInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    String _arg1 = data.readString();
                    this.setAccountInfo(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setForeground: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setForeground(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_send: {
                    data.enforceInterface(DESCRIPTOR);
                    IM5TaskWrapper _arg0 = IM5TaskWrapper.Stub.asInterface(data.readStrongBinder());
                    android.os.Bundle _arg1 = ((0 != data.readInt()) ? android.os.Bundle.CREATOR.createFromParcel(data) : null);
                    int _result = this.send(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cancel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.cancel(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_makesureLongLinkConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    this.makesureLongLinkConnected();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAppKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setAppKey(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAlarmDisable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setAlarmDisable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setShortlinkSvrAddr: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setShortlinkSvrAddr(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setShortlinkSvrDebugIp: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.setShortlinkSvrDebugIp(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLonglinkSvrAddr: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int[] _arg1 = data.createIntArray();
                    this.setLonglinkSvrAddr(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLonglinkSvrDebugIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int[] _arg1 = data.createIntArray();
                    String _arg2 = data.readString();
                    this.setLonglinkSvrDebugIp(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDebugIP: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.setDebugIP(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBackupIPs: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String[] _arg1 = data.createStringArray();
                    this.setBackupIPs(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerPushMessageFilter: {
                    data.enforceInterface(DESCRIPTOR);
                    IM5PushMessageFilter _arg0 = IM5PushMessageFilter.Stub.asInterface(data.readStrongBinder());
                    this.registerPushMessageFilter(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterPushMessageFilter: {
                    data.enforceInterface(DESCRIPTOR);
                    IM5PushMessageFilter _arg0 = IM5PushMessageFilter.Stub.asInterface(data.readStrongBinder());
                    this.unregisterPushMessageFilter(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerSerciceCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IM5ServiceCallback _arg0 = IM5ServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerSerciceCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterSerciceCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IM5ServiceCallback _arg0 = IM5ServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.unRegisterSerciceCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setStatusObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    IM5StatusObserver _arg0 = IM5StatusObserver.Stub.asInterface(data.readStrongBinder());
                    this.setStatusObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeStatusObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    IM5StatusObserver _arg0 = IM5StatusObserver.Stub.asInterface(data.readStrongBinder());
                    this.removeStatusObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IM5Service {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onCreate() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onCreate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDestroy() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDestroy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isLibraryLoaded() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isLibraryLoaded, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setAccountInfo(long uin, String userName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(uin);
                    _data.writeString(userName);
                    mRemote.transact(Stub.TRANSACTION_setAccountInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setForeground(boolean isForeground) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isForeground) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setForeground, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int send(IM5TaskWrapper wrapper, android.os.Bundle properties) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((wrapper != null)) ? (wrapper.asBinder()) : (null)));
                    if ((properties != null)) {
                        _data.writeInt(1);
                        properties.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_send, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void cancel(int taskId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    mRemote.transact(Stub.TRANSACTION_cancel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void makesureLongLinkConnected() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_makesureLongLinkConnected, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAppKey(String appKey) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appKey);
                    mRemote.transact(Stub.TRANSACTION_setAppKey, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAlarmDisable(boolean disable) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((disable) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setAlarmDisable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setShortlinkSvrAddr(int port) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(port);
                    mRemote.transact(Stub.TRANSACTION_setShortlinkSvrAddr, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setShortlinkSvrDebugIp(int port, String ip) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(port);
                    _data.writeString(ip);
                    mRemote.transact(Stub.TRANSACTION_setShortlinkSvrDebugIp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLonglinkSvrAddr(String hosts, int[] ports) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(hosts);
                    _data.writeIntArray(ports);
                    mRemote.transact(Stub.TRANSACTION_setLonglinkSvrAddr, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLonglinkSvrDebugIp(String hosts, int[] ports, String debugIp) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(hosts);
                    _data.writeIntArray(ports);
                    _data.writeString(debugIp);
                    mRemote.transact(Stub.TRANSACTION_setLonglinkSvrDebugIp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDebugIP(String host, String ip) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(host);
                    _data.writeString(ip);
                    mRemote.transact(Stub.TRANSACTION_setDebugIP, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBackupIPs(String host, String[] ips) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(host);
                    _data.writeStringArray(ips);
                    mRemote.transact(Stub.TRANSACTION_setBackupIPs, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerPushMessageFilter(IM5PushMessageFilter filter) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((filter != null)) ? (filter.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerPushMessageFilter, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterPushMessageFilter(IM5PushMessageFilter filter) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((filter != null)) ? (filter.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterPushMessageFilter, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerSerciceCallback(IM5ServiceCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerSerciceCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegisterSerciceCallback(IM5ServiceCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unRegisterSerciceCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setStatusObserver(IM5StatusObserver observer) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((observer != null)) ? (observer.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_setStatusObserver, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeStatusObserver(IM5StatusObserver observer) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((observer != null)) ? (observer.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_removeStatusObserver, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_onCreate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onDestroy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_isLibraryLoaded = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setAccountInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setForeground = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_send = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_cancel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_makesureLongLinkConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setAppKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_setAlarmDisable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_setShortlinkSvrAddr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_setShortlinkSvrDebugIp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_setLonglinkSvrAddr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_setLonglinkSvrDebugIp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_setDebugIP = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_setBackupIPs = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_registerPushMessageFilter = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_unregisterPushMessageFilter = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_registerSerciceCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_unRegisterSerciceCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_setStatusObserver = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_removeStatusObserver = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    }

    public void onCreate() throws android.os.RemoteException;

    public void onDestroy() throws android.os.RemoteException;

    public boolean isLibraryLoaded() throws android.os.RemoteException;

    public void setAccountInfo(long uin, String userName) throws android.os.RemoteException;

    public void setForeground(boolean isForeground) throws android.os.RemoteException;

    public int send(IM5TaskWrapper wrapper, android.os.Bundle properties) throws android.os.RemoteException;

    public void cancel(int taskId) throws android.os.RemoteException;

    public void makesureLongLinkConnected() throws android.os.RemoteException;

    public void setAppKey(String appKey) throws android.os.RemoteException;

    public void setAlarmDisable(boolean disable) throws android.os.RemoteException;

    public void setShortlinkSvrAddr(int port) throws android.os.RemoteException;

    public void setShortlinkSvrDebugIp(int port, String ip) throws android.os.RemoteException;

    public void setLonglinkSvrAddr(String hosts, int[] ports) throws android.os.RemoteException;

    public void setLonglinkSvrDebugIp(String hosts, int[] ports, String debugIp) throws android.os.RemoteException;

    public void setDebugIP(String host, String ip) throws android.os.RemoteException;

    public void setBackupIPs(String host, String[] ips) throws android.os.RemoteException;

    public void registerPushMessageFilter(IM5PushMessageFilter filter) throws android.os.RemoteException;

    public void unregisterPushMessageFilter(IM5PushMessageFilter filter) throws android.os.RemoteException;

    public void registerSerciceCallback(IM5ServiceCallback callback) throws android.os.RemoteException;

    public void unRegisterSerciceCallback(IM5ServiceCallback callback) throws android.os.RemoteException;

    public void setStatusObserver(IM5StatusObserver observer) throws android.os.RemoteException;

    public void removeStatusObserver(IM5StatusObserver observer) throws android.os.RemoteException;
}
