package com.zentezo.im5.netadapter.remote;

/**
 * Binder interface (as the aidl tool would generate it) through which the IM5 service process hands a
 * received push (command id and body) to the app process; onRecv returns whether the push was taken.
 * Written from its callers (IM5ServiceProxy, IM5ServiceStub).
 */
public interface IM5PushMessageFilter extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements IM5PushMessageFilter {
        private static final java.lang.String DESCRIPTOR = "com.zentezo.im5.netadapter.remote.IM5PushMessageFilter";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from the same process is used directly; one from another process is wrapped in Proxy.
         */
        public static IM5PushMessageFilter asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IM5PushMessageFilter))) {
                return ((IM5PushMessageFilter) iin);
            }
            return new IM5PushMessageFilter.Stub.Proxy(obj);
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
                case TRANSACTION_onRecv: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    boolean _result = this.onRecv(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IM5PushMessageFilter {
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
            public boolean onRecv(int categoryId, byte[] bytes) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(categoryId);
                    _data.writeByteArray(bytes);
                    mRemote.transact(Stub.TRANSACTION_onRecv, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_onRecv = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public boolean onRecv(int categoryId, byte[] bytes) throws android.os.RemoteException;
}
