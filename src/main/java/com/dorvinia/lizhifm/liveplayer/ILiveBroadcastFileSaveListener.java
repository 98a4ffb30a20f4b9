/*
 * Binder plumbing that carries four callbacks about a saved broadcast file across processes: write
 * error, normal finish, length limit about to be hit, and length limit reached. A caller turns an
 * IBinder into a listener with Stub.asInterface and gets either the local Stub object or a Proxy.
 * Each Proxy method writes the interface token, the file path and then either a long or a presence
 * flag plus an AudioInfo into a Parcel, and sends it with its transaction code. Stub.onTransact
 * checks the token, reads the same fields in the same order and calls the matching abstract method
 * that a subclass implements.
 */
package com.dorvinia.lizhifm.liveplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dorvinia.lizhifm.livebroadcast.LiveBroadcastStreamPushModule.AudioInfo;

public interface ILiveBroadcastFileSaveListener extends IInterface {

	public static abstract class Stub extends Binder implements ILiveBroadcastFileSaveListener {
		private static final String DESCRIPTOR = "com.dorvinia.lizhifm.liveplayer.ILiveBroadcastFileSaveListener";
		/**
		 * These codes are the only link between a Proxy method and its case in onTransact, so each
		 * number must stay identical on both sides and unique.
		 */
		static final int TRANSACTION_onWriteError = 1;
		static final int TRANSACTION_onWriteFinished = 2;
		static final int TRANSACTION_onWriteLenMAXComing = 3;
		static final int TRANSACTION_onWriteLenMAX = 4;

		/**
		 * Returns null for a null binder. In the same process queryLocalInterface finds the Stub
		 * attached in its constructor, so calls run directly with no parceling; otherwise every
		 * call is marshalled through a new Proxy.
		 */
		public static ILiveBroadcastFileSaveListener asInterface(IBinder obj) {
			ILiveBroadcastFileSaveListener in = null;
			if (obj != null) {
				IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
				if (iin != null && iin instanceof ILiveBroadcastFileSaveListener) {
					return (ILiveBroadcastFileSaveListener) iin;
				} else {
					in = new ILiveBroadcastFileSaveListener.Stub.Proxy(obj);
				}
			}
			return in;
		}

		public Stub() {
			// Registers this object under DESCRIPTOR so that asInterface can find it locally.
			this.attachInterface(this, DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

			// Stays true for all four callbacks and the descriptor query; only the default branch
			// can change it.
			boolean handled = true; // 标示请求是否被处理 默认true
			switch (code) {
				case TRANSACTION_onWriteError: {// 错误回调
					// Rejects a parcel whose leading token is not DESCRIPTOR, so data from a
					// different interface is never read as this one.
					data.enforceInterface(DESCRIPTOR);
					String recvFile = data.readString();
					long addDate = data.readLong();
					onWriteError(recvFile, addDate);
					reply.writeNoException();
					break;
				}

				case TRANSACTION_onWriteFinished: {// 正常完成回调
					data.enforceInterface(DESCRIPTOR);
					String recvFile = data.readString();
					AudioInfo ai;
					// The Proxy writes 1 before a non-null AudioInfo and 0 for null, so 0 here
					// means no AudioInfo bytes follow and the callback gets null.
					if (data.readInt() != 0) {
						ai =  AudioInfo.CREATOR.createFromParcel(data);
					} else {
						ai = null;
					}
					onWriteFinished(recvFile, ai);
					reply.writeNoException();
					break;
				}

				case TRANSACTION_onWriteLenMAXComing: {// 即将满最大上限回调
					data.enforceInterface(DESCRIPTOR);
					String recvFile = data.readString();
					AudioInfo ai;
					if (data.readInt() != 0) {
						ai =  AudioInfo.CREATOR.createFromParcel(data);
					} else {
						ai = null;
					}
					onWriteLenMAXComing(recvFile, ai);
					reply.writeNoException();
					break;
				}

				case TRANSACTION_onWriteLenMAX: {// 已经完成最大限制回调
					data.enforceInterface(DESCRIPTOR);
					String recvFile = data.readString();
					AudioInfo ai;
					if (data.readInt() != 0) {
						ai =  AudioInfo.CREATOR.createFromParcel(data);
					} else {
						ai = null;
					}
					onWriteLenMAX(recvFile, ai);
					reply.writeNoException();
					break;
				}

				// Answers the framework's descriptor query with DESCRIPTOR, without calling any
				// callback.
				case IBinder.INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					break;
				}

				default:
					// Codes this interface does not define are left to Binder's default handling.
					handled = super.onTransact(code, data, reply, flags);
					break;
			}

			return handled;
		}

		/**
		 * Client side used when the listener lives in another process; it forwards each call over
		 * mRemote and keeps no other state.
		 */
		private static class Proxy implements ILiveBroadcastFileSaveListener {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void onWriteError(String recvFile, long addDate) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(recvFile);
					_data.writeLong(addDate);
					// Flag 0 makes the call synchronous, so readException can rethrow an exception
					// that the remote side wrote in place of writeNoException.
					mRemote.transact(Stub.TRANSACTION_onWriteError, _data, _reply, 0);
					_reply.readException();
				} finally {
					// Runs even when transact throws, so both pooled parcels are always returned.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onWriteFinished(String recvFile, AudioInfo audioInfo) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(recvFile);
					// The presence flag must come before the AudioInfo bytes, in the same order
					// the Stub reads them.
					if (audioInfo != null) {
						_data.writeInt(1);
						audioInfo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_onWriteFinished, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				
			}

			@Override
			public void onWriteLenMAXComing(String recvFile, AudioInfo audioInfo) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(recvFile);
					if (audioInfo != null) {
						_data.writeInt(1);
						audioInfo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_onWriteLenMAXComing, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				
			}

			@Override
			public void onWriteLenMAX(String recvFile, AudioInfo audioInfo) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(recvFile);
					if (audioInfo != null) {
						_data.writeInt(1);
						audioInfo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_onWriteLenMAX, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}
	}

	/**
	 * The only callback that sends a long instead of an AudioInfo.
	 */
	public void onWriteError(String recvFile, long addDate) throws RemoteException;

	public void onWriteFinished(String recvFile, AudioInfo audioInfo) throws RemoteException;

	public void onWriteLenMAXComing(String recvFile, AudioInfo audioInfo) throws RemoteException;

	public void onWriteLenMAX(String recvFile, AudioInfo audioInfo) throws RemoteException;
}
