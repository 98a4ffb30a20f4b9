/*
 * Carries the result of a pick across a Binder as a list of BaseMedia. Proxy writes the list with
 * writeTypedList, and Stub's onTransact rebuilds it with BaseMedia.CREATOR before calling
 * onImageSelected. asInterface returns the local object in the same process and wraps any other
 * binder in a Proxy.
 */
package com.dorvinia.lizhifm.middleware.imagepicker.listener;

import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;

/**
 * 描述: 打开相机,结果回调监听<p>
 */
public interface IImagePickerSelectListener extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IImagePickerSelectListener {
        //编译时自动生成
        private static final java.lang.String DESCRIPTOR = "com.dorvinia.lizhifm.middleware.imagepicker.listener.IImagePickerSelectListener";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Lets queryLocalInterface in asInterface find this object when caller and receiver
            // share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IImagePickerSelectListener interface,
         * generating a proxy if needed.
         */
        public static IImagePickerSelectListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the list reaches onImageSelected as the same object, without
            // parcelling.
            if (((iin != null) && (iin instanceof IImagePickerSelectListener))) {
                return ((IImagePickerSelectListener) iin);
            }
            return new IImagePickerSelectListener.Stub.Proxy(obj);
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
                case TRANSACTION_onImageSelected: {
                    // Throws SecurityException if the token written by Proxy does not match, so a
                    // mismatched call never reaches onImageSelected.
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<BaseMedia> _arg0;
                    // Builds a new ArrayList from the parcel, so the receiver never holds the
                    // sender's list. A null list sent by Proxy arrives as null.
                    _arg0 = data.createTypedArrayList(BaseMedia.CREATOR);
                    this.onImageSelected(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any code other than the descriptor query and TRANSACTION_onImageSelected goes to
            // Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IImagePickerSelectListener {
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
            public void onImageSelected(java.util.List<BaseMedia> medias) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Each element is flattened through BaseMedia's Parcelable implementation; a
                    // null list is written as a marker and read back as null.
                    _data.writeTypedList(medias);
                    // Blocks until the Stub side has handled the call and written its reply.
                    mRemote.transact(Stub.TRANSACTION_onImageSelected, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Must match on both sides; Stub dispatches only this code and the descriptor query.
         */
        static final int TRANSACTION_onImageSelected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    /**
     * 图片被选中的回调
     * @param medias 被选中的 BaseMedia 列表
     * @throws android.os.RemoteException
     */
    void onImageSelected(java.util.List<BaseMedia> medias) throws android.os.RemoteException;
}
