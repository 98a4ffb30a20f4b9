/*
 * Defines a Binder interface for controlling a playback service from another process, plus the
 * plumbing to call it. A caller passes a binder to Stub.asInterface. That returns the local
 * implementation when one lives in the same process, and otherwise a DispatcherProxy that flattens
 * each call's arguments into a Parcel and sends it under a transaction code. On the serving side,
 * Stub.onTransact reads those arguments back in the same order, calls the concrete implementation
 * and writes any result into the reply. A proxy falls back to one shared default implementation
 * when its transaction is not handled, and NoOpDispatcher answers every call without doing
 * anything.
 */
package com.dorvinia.squeak.common.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.bean.PlayingData;

/**
 * Every method declares RemoteException because, through a proxy, each call is a blocking binder
 * transaction that can fail when the serving process dies or the transaction cannot be delivered.
 */
public interface IDispatcher extends IInterface {

    /**
     * Crosses the process boundary as two strings, two ints, the boolean as a 1-or-0 int, then a
     * presence flag followed by playingData only when it is non-null.
     */
    void playTrack(String tag, String path, int duration, int uid, boolean offline, PlayingData playingData) throws RemoteException;

    void playOrPause() throws RemoteException;

    void enable(boolean enable) throws RemoteException;

    int getState() throws RemoteException;

    void seekTo(int positionMS) throws RemoteException;

    void setVolume(float volume) throws RemoteException;

    int getDuration() throws RemoteException;

    int getCurrentPosition() throws RemoteException;

    String getTag() throws RemoteException;

    String getUrl() throws RemoteException;

    int getLastEvent() throws RemoteException;

    void stop(boolean reset) throws RemoteException;

    void clearPlayerCache() throws RemoteException;

    /**
     * The callback is sent as its binder, so the serving side gets a handle that calls back into
     * the registering process rather than a copy of the object.
     */
    void registerPlayerStateResponse(IPlayerStateResponse iPlayerStateResponse) throws RemoteException;

    void registerPlayerSpectrumResponse(IPlayerSpectrumCallback iPlayerSpectrumResponse) throws RemoteException;

    float getBufferPercent() throws RemoteException;

    void setSpeed(float speed) throws RemoteException;

    boolean hasBufferToPlay() throws RemoteException;


    /**
     * Serving-side base class: a concrete dispatcher extends it, implements the interface methods
     * and is handed out as the binder, while onTransact turns incoming transaction codes into
     * calls on those methods.
     */
    abstract class Stub extends Binder implements IDispatcher {

        /**
         * This descriptor is registered in the constructor, written as the interface token at the
         * start of every proxy call and checked by enforceInterface in every dispatched case, so
         * both processes must use the same string.
         */
        private static final String TAG = "com.dorvinia.squeak.common.base.IDispatcher";

        /**
         * One code per method, as consecutive offsets from FIRST_CALL_TRANSACTION; the code alone
         * decides which method runs on the serving side, so the proxy and onTransact must agree on
         * every number.
         */
        static final int TRANSACTION_playTrack = IBinder.FIRST_CALL_TRANSACTION;                     //1

        static final int TRANSACTION_playOrPause = IBinder.FIRST_CALL_TRANSACTION + 1;               //2

        static final int TRANSACTION_enable = IBinder.FIRST_CALL_TRANSACTION + 2;                    //3

        static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 3;                  //4

        static final int TRANSACTION_seekTo = IBinder.FIRST_CALL_TRANSACTION + 4;                    //5

        static final int TRANSACTION_setVolume = IBinder.FIRST_CALL_TRANSACTION + 5;                 //6

        static final int TRANSACTION_getDuration = IBinder.FIRST_CALL_TRANSACTION + 6;               //7

        static final int TRANSACTION_getCurrentPosition = IBinder.FIRST_CALL_TRANSACTION + 7;        //8

        static final int TRANSACTION_getTag = IBinder.FIRST_CALL_TRANSACTION + 8;                    //9

        static final int TRANSACTION_getUrl = IBinder.FIRST_CALL_TRANSACTION + 9;                    //10

        static final int TRANSACTION_getLastEvent = IBinder.FIRST_CALL_TRANSACTION + 10;             //11

        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 11;                     //12

        static final int TRANSACTION_clearPlayerCache = IBinder.FIRST_CALL_TRANSACTION + 12;         //13

        static final int TRANSACTION_registerPlayerStateResponse = IBinder.FIRST_CALL_TRANSACTION + 13;     //14

        static final int TRANSACTION_registerPlayerSpectrumResponse = IBinder.FIRST_CALL_TRANSACTION + 14;  //15

        static final int TRANSACTION_getBufferPercent = IBinder.FIRST_CALL_TRANSACTION + 15;         //16

        static final int TRANSACTION_setSpeed = IBinder.FIRST_CALL_TRANSACTION + 16;                 //17

        static final int TRANSACTION_hasBufferToPlay = IBinder.FIRST_CALL_TRANSACTION + 17;          //18

        public Stub() {

            // Registering this object under TAG lets queryLocalInterface in the same process
            // return it, so asInterface can hand local callers the object itself and skip
            // parceling altogether.
            this.attachInterface(this, TAG);
        }

        /**
         * Returns null for a null binder, the object itself when the binder is a local
         * IDispatcher, and otherwise a new proxy; every call for a remote binder creates a fresh
         * proxy around the same binder.
         */
        public static IDispatcher asInterface(IBinder binder) {
            // Each return path calls the tracer's exit with the same id as its enter, keeping the
            // enter and exit pairs balanced.
            BlockTracer2.enter(73696);
            if (binder == null) {
                BlockTracer2.exit(73696);
                return null;
            }

            // A binder from another process has no local interface, so this yields null and
            // control falls into the proxy branch.
            IInterface iInterface = binder.queryLocalInterface(TAG);
            if (iInterface == null || !(iInterface instanceof IDispatcher)) {
                IDispatcher dispatcher = new DispatcherProxy(binder);
                BlockTracer2.exit(73696);
                return dispatcher;
            } else {
                IDispatcher dispatcher = (IDispatcher) iInterface;
                BlockTracer2.exit(73696);
                return dispatcher;
            }

        }

        /**
         * The default is one static field on the proxy class, shared by every proxy in the
         * process.
         */
        public static IDispatcher getDefaultImpl() {
            return DispatcherProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Only the first non-null implementation is accepted; later calls, and any call with null,
         * leave the field unchanged and return false. For example, setting A and then B keeps A
         * and returns true, then false.
         */
        public static boolean setDefaultImpl(IDispatcher iDispatcher) {
            if (DispatcherProxy.sDefaultImpl == null && iDispatcher != null) {
                DispatcherProxy.sDefaultImpl = iDispatcher;
                return true;
            }
            return false;
        }

        /**
         * Each case must read arguments in exactly the order and types its proxy method wrote
         * them, call the implementation, then write the no-exception marker followed by any
         * result; returning true tells the binder layer the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            BlockTracer2.enter(73697);
            switch (code) {
                // This platform code carries no interface token and asks only for the descriptor,
                // so it is answered without enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(TAG);
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_playTrack:
                    // The token the proxy wrote first is checked before any argument is read; a
                    // different descriptor makes enforceInterface throw instead of letting the
                    // case read misaligned data.
                    data.enforceInterface(TAG);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    int arg2 = data.readInt();
                    int arg3 = data.readInt();
                    // Booleans travel as ints, and any nonzero value reads as true, which matches
                    // the proxy's 1 or 0.
                    boolean arg4 = data.readInt() != 0;
                    PlayingData arg5 = null;
                    // A presence flag comes before the PlayingData: 0 means the caller passed null
                    // and nothing follows, so arg5 stays null; nonzero means the object's fields
                    // follow and CREATOR rebuilds it from the parcel.
                    if (data.readInt() != 0) {
                        arg5 = PlayingData.CREATOR.createFromParcel(data);
                    }
                    this.playTrack(arg0, arg1, arg2, arg3, arg4, arg5);
                    // The marker is written even for void calls because the proxy always calls
                    // readException on the reply.
                    reply.writeNoException();
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_playOrPause:
                    data.enforceInterface(TAG);
                    this.playOrPause();
                    reply.writeNoException();
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_enable:
                    data.enforceInterface(TAG);
                    this.enable(data.readInt() != 0);
                    reply.writeNoException();
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_getState:
                    data.enforceInterface(TAG);
                    int _result = this.getState();
                    reply.writeNoException();
                    // The result is written after the marker, the same order in which the proxy
                    // calls readException and then readInt.
                    reply.writeInt(_result);
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_seekTo:
                    data.enforceInterface(TAG);
                    this.seekTo(data.readInt());
                    reply.writeNoException();
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_setVolume:
                    data.enforceInterface(TAG);
                    this.setVolume(data.readFloat());
                    reply.writeNoException();
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_getDuration:
                    data.enforceInterface(TAG);
                    int _result2 = this.getDuration();
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_getCurrentPosition:
                    data.enforceInterface(TAG);
                    int _result5 = this.getCurrentPosition();
                    reply.writeNoException();
                    reply.writeInt(_result5);
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_getTag:
                    data.enforceInterface(TAG);
                    String _result6 = this.getTag();
                    reply.writeNoException();
                    reply.writeString(_result6);
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_getUrl:
                    data.enforceInterface(TAG);
                    String _result7 = this.getUrl();
                    reply.writeNoException();
                    reply.writeString(_result7);
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_getLastEvent:
                    data.enforceInterface(TAG);
                    int _result8 = this.getLastEvent();
                    reply.writeNoException();
                    reply.writeInt(_result8);
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_stop:
                    data.enforceInterface(TAG);
                    this.stop(data.readInt() != 0);
                    reply.writeNoException();
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_clearPlayerCache:
                    data.enforceInterface(TAG);
                    this.clearPlayerCache();
                    reply.writeNoException();
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_registerPlayerStateResponse:
                    data.enforceInterface(TAG);
                    // The caller's callback arrives as a binder and is turned back into a callback
                    // interface by that interface's own Stub.asInterface before being passed to
                    // the implementation.
                    this.registerPlayerStateResponse(IPlayerStateResponse.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_registerPlayerSpectrumResponse:
                    data.enforceInterface(TAG);
                    this.registerPlayerSpectrumResponse(IPlayerSpectrumCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_getBufferPercent:
                    data.enforceInterface(TAG);
                    // Floats are written with writeFloat to match the proxy's readFloat, so the
                    // bits pass through unchanged.
                    float _result16 = this.getBufferPercent();
                    reply.writeNoException();
                    reply.writeFloat(_result16);
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_setSpeed:
                    data.enforceInterface(TAG);
                    this.setSpeed(data.readFloat());
                    reply.writeNoException();
                    BlockTracer2.exit(73697);
                    return true;
                case TRANSACTION_hasBufferToPlay:
                    data.enforceInterface(TAG);
                    boolean _result18 = this.hasBufferToPlay();
                    reply.writeNoException();
                    // The boolean result is encoded as 1 or 0, which the proxy decodes with != 0.
                    reply.writeInt(_result18 ? 1 : 0);
                    BlockTracer2.exit(73697);
                    return true;
                default:
                    // Unrecognised codes go to Binder.onTransact, which handles the platform's
                    // built-in codes and returns false for others; that false reaches the caller's
                    // transact, where the proxy may use the default implementation instead.
                    boolean handled = super.onTransact(code, data, reply, flags);
                    BlockTracer2.exit(73697);
                    return handled;
            }
        }


        /**
         * Client-side implementation: each method marshals its arguments into a pooled Parcel,
         * sends a two-way transaction to mRemote and unmarshals the reply; the only state it holds
         * is the remote binder.
         */
        private static class DispatcherProxy implements IDispatcher {
            private IBinder mRemote;
            /**
             * The fallback every proxy uses when transact returns false; it is written only
             * through Stub.setDefaultImpl.
             */
            public static IDispatcher sDefaultImpl;

            DispatcherProxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this object, so passing a proxy back
                // through asInterface wraps the same binder again.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return TAG;
            }

            @Override
            public void playTrack(String tag, String path, int duration, int uid, boolean offline, PlayingData playingData) throws RemoteException {
                // Both parcels come from the platform pool and are recycled once in the finally
                // block on every path, including the early return after delegating and any
                // exception thrown by transact or readException.
                BlockTracer2.enter(62218);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first because onTransact runs enforceInterface before reading
                    // anything else.
                    _data.writeInterfaceToken(TAG);
                    // This write order must match the reads in the TRANSACTION_playTrack case
                    // field for field. For example, a null playingData writes only a 0 after the
                    // offline flag, and the stub then skips CREATOR and passes null.
                    _data.writeString(tag);
                    _data.writeString(path);
                    _data.writeInt(duration);
                    _data.writeInt(uid);
                    _data.writeInt(offline ? 1 : 0);
                    if (playingData != null) {
                        _data.writeInt(1);
                        playingData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 0 makes this a two-way call that blocks until the serving side has
                    // replied.
                    boolean _status = this.mRemote.transact(TRANSACTION_playTrack, _data, _reply, 0);
                    // transact returns false when the serving side did not handle the code; only
                    // then, and only when a default is set, the call goes to the default
                    // implementation and the reply parcel is never read.
                    if (!_status && IDispatcher.Stub.getDefaultImpl() != null) {
                        IDispatcher.Stub.getDefaultImpl().playTrack(tag, path, duration, uid, offline, playingData);
                        return;
                    }
                    // Rethrows any exception the serving side recorded in the reply; on success it
                    // just consumes the no-exception marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62218);
                }
            }

            @Override
            public void playOrPause() throws RemoteException {
                BlockTracer2.enter(62219);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    boolean _status = this.mRemote.transact(TRANSACTION_playOrPause, _data, _reply, 0);
                    if (!_status && IDispatcher.Stub.getDefaultImpl() != null) {
                        IDispatcher.Stub.getDefaultImpl().playOrPause();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62219);
                }
            }

            @Override
            public void enable(boolean enable) throws RemoteException {
                BlockTracer2.enter(62220);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    // The boolean goes as 1 or 0, which onTransact reads back with != 0.
                    _data.writeInt(enable ? 1 : 0);
                    boolean _status = this.mRemote.transact(TRANSACTION_enable, _data, _reply, 0);
                    if (!_status && IDispatcher.Stub.getDefaultImpl() != null) {
                        IDispatcher.Stub.getDefaultImpl().enable(enable);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62220);
                }
            }

            @Override
            public int getState() throws RemoteException {
                BlockTracer2.enter(62221);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    boolean _status = this.mRemote.transact(TRANSACTION_getState, _data, _reply, 0);
                    // The same fallback test written the other way round: a handled call, or one
                    // with no default to fall back to, reads the reply, and readException must
                    // come before readInt because the result sits after the marker.
                    if (_status || IDispatcher.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    // Because this return is inside the try, the finally block still recycles both
                    // parcels after the default implementation answers.
                    return IDispatcher.Stub.getDefaultImpl().getState();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62221);
                }
            }

            @Override
            public void seekTo(int positionMS) throws RemoteException {
                BlockTracer2.enter(62222);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    // The position is sent as a plain int; the proxy passes it through unchanged.
                    _data.writeInt(positionMS);
                    boolean _status = this.mRemote.transact(TRANSACTION_seekTo, _data, _reply, 0);
                    if (!_status && IDispatcher.Stub.getDefaultImpl() != null) {
                        IDispatcher.Stub.getDefaultImpl().seekTo(positionMS);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62222);
                }
            }

            @Override
            public void setVolume(float volume) throws RemoteException {
                BlockTracer2.enter(62223);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    // Written with writeFloat and read with readFloat in onTransact, so the value
                    // is neither converted nor clamped in transit.
                    _data.writeFloat(volume);
                    boolean _status = this.mRemote.transact(TRANSACTION_setVolume, _data, _reply, 0);
                    if (!_status && IDispatcher.Stub.getDefaultImpl() != null) {
                        IDispatcher.Stub.getDefaultImpl().setVolume(volume);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62223);
                }
            }

            @Override
            public int getDuration() throws RemoteException {
                BlockTracer2.enter(62224);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    boolean _status = this.mRemote.transact(TRANSACTION_getDuration, _data, _reply, 0);
                    // Same order as getState: the marker is read first, then the int the stub
                    // wrote after it.
                    if (_status || IDispatcher.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    return IDispatcher.Stub.getDefaultImpl().getDuration();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62224);
                }
            }

            @Override
            public int getCurrentPosition() throws RemoteException {
                BlockTracer2.enter(62225);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    boolean _status = this.mRemote.transact(TRANSACTION_getCurrentPosition, _data, _reply, 0);
                    if (_status || IDispatcher.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    return IDispatcher.Stub.getDefaultImpl().getCurrentPosition();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62225);
                }
            }

            @Override
            public String getTag() throws RemoteException {
                BlockTracer2.enter(62226);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    boolean _status = this.mRemote.transact(TRANSACTION_getTag, _data, _reply, 0);
                    // The string is read with readString to match writeString in the stub; a null
                    // string from the implementation comes back as null.
                    if (_status || IDispatcher.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readString();
                    }
                    return IDispatcher.Stub.getDefaultImpl().getTag();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62226);
                }
            }

            @Override
            public String getUrl() throws RemoteException {
                BlockTracer2.enter(62227);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    boolean _status = this.mRemote.transact(TRANSACTION_getUrl, _data, _reply, 0);
                    if (_status || IDispatcher.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readString();
                    }
                    return IDispatcher.Stub.getDefaultImpl().getUrl();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62227);
                }
            }

            @Override
            public int getLastEvent() throws RemoteException {
                BlockTracer2.enter(62228);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    boolean _status = this.mRemote.transact(TRANSACTION_getLastEvent, _data, _reply, 0);
                    if (_status || IDispatcher.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    return IDispatcher.Stub.getDefaultImpl().getLastEvent();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62228);
                }
            }

            @Override
            public void stop(boolean reset) throws RemoteException {
                BlockTracer2.enter(62229);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    // The reset flag goes as 1 or 0 and is decoded with != 0 in the
                    // TRANSACTION_stop case.
                    _data.writeInt(reset ? 1 : 0);
                    boolean _status = this.mRemote.transact(TRANSACTION_stop, _data, _reply, 0);
                    if (!_status && IDispatcher.Stub.getDefaultImpl() != null) {
                        IDispatcher.Stub.getDefaultImpl().stop(reset);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62229);
                }
            }

            @Override
            public void clearPlayerCache() throws RemoteException {
                BlockTracer2.enter(62230);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    boolean _status = this.mRemote.transact(TRANSACTION_clearPlayerCache, _data, _reply, 0);
                    // No arguments follow the token, matching the TRANSACTION_clearPlayerCache
                    // case, which reads nothing after enforceInterface.
                    if (!_status && IDispatcher.Stub.getDefaultImpl() != null) {
                        IDispatcher.Stub.getDefaultImpl().clearPlayerCache();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62230);
                }
            }

            @Override
            public void registerPlayerStateResponse(IPlayerStateResponse iPlayerStateResponse) throws RemoteException {
                BlockTracer2.enter(62231);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    // A null callback is sent as a null binder; otherwise its binder is sent so
                    // the serving side can call back into this process.
                    _data.writeStrongBinder(iPlayerStateResponse != null ? iPlayerStateResponse.asBinder() : null);
                    boolean _status = this.mRemote.transact(TRANSACTION_registerPlayerStateResponse, _data, _reply, 0);
                    if (!_status && IDispatcher.Stub.getDefaultImpl() != null) {
                        IDispatcher.Stub.getDefaultImpl().registerPlayerStateResponse(iPlayerStateResponse);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62231);
                }
            }

            @Override
            public void registerPlayerSpectrumResponse(IPlayerSpectrumCallback iPlayerSpectrumCallback) throws RemoteException {
                BlockTracer2.enter(62232);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    // Same encoding as the state callback: the binder or null, rebuilt on the
                    // serving side by IPlayerSpectrumCallback.Stub.asInterface.
                    _data.writeStrongBinder(iPlayerSpectrumCallback != null ? iPlayerSpectrumCallback.asBinder() : null);
                    boolean _status = this.mRemote.transact(TRANSACTION_registerPlayerSpectrumResponse, _data, _reply, 0);
                    if (!_status && IDispatcher.Stub.getDefaultImpl() != null) {
                        IDispatcher.Stub.getDefaultImpl().registerPlayerSpectrumResponse(iPlayerSpectrumCallback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62232);
                }
            }

            @Override
            public float getBufferPercent() throws RemoteException {
                BlockTracer2.enter(62233);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    boolean _status = this.mRemote.transact(TRANSACTION_getBufferPercent, _data, _reply, 0);
                    if (_status || IDispatcher.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Read as a float to match writeFloat in the stub; reading any other type
                        // here would misread the reply's bytes.
                        return _reply.readFloat();
                    }
                    return IDispatcher.Stub.getDefaultImpl().getBufferPercent();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62233);
                }
            }

            @Override
            public void setSpeed(float speed) throws RemoteException {
                BlockTracer2.enter(62234);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    // The speed is sent as a float and read back with readFloat in the
                    // TRANSACTION_setSpeed case, with nothing else in the parcel after the token.
                    _data.writeFloat(speed);
                    boolean _status = this.mRemote.transact(TRANSACTION_setSpeed, _data, _reply, 0);
                    if (!_status && IDispatcher.Stub.getDefaultImpl() != null) {
                        IDispatcher.Stub.getDefaultImpl().setSpeed(speed);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62234);
                }
            }

            @Override
            public boolean hasBufferToPlay() throws RemoteException {
                BlockTracer2.enter(62235);
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(TAG);
                    boolean _status = this.mRemote.transact(TRANSACTION_hasBufferToPlay, _data, _reply, 0);
                    if (_status || IDispatcher.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Decodes the 1-or-0 int the stub wrote, so any nonzero value means true.
                        return _reply.readInt() != 0;
                    }
                    return IDispatcher.Stub.getDefaultImpl().hasBufferToPlay();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                    BlockTracer2.exit(62235);
                }
            }
        }

    }

    /**
     * Ignores every command and answers every query with a fixed value: 0 for the numeric getters,
     * null for getTag, getUrl and asBinder, and false for hasBufferToPlay. It never touches a
     * binder, so none of its methods actually throws, despite the declared RemoteException.
     */
    class NoOpDispatcher implements IDispatcher {

        @Override
        public void playTrack(String tag, String path, int duration, int uid, boolean offline, PlayingData playingData) throws RemoteException {

        }

        @Override
        public void playOrPause() throws RemoteException {

        }

        @Override
        public void enable(boolean enable) throws RemoteException {

        }

        @Override
        public int getState() throws RemoteException {
            // A fixed 0 whatever has been called before, since this class keeps no state.
            return 0;
        }

        @Override
        public void seekTo(int positionMS) throws RemoteException {

        }

        @Override
        public void setVolume(float volume) throws RemoteException {

        }

        @Override
        public int getDuration() throws RemoteException {
            return 0;
        }

        @Override
        public int getCurrentPosition() throws RemoteException {
            return 0;
        }

        @Override
        public String getTag() throws RemoteException {
            // Callers of getTag and getUrl must handle null here, as no track is ever held.
            return null;
        }

        @Override
        public String getUrl() throws RemoteException {
            return null;
        }

        @Override
        public int getLastEvent() throws RemoteException {
            return 0;
        }

        @Override
        public void stop(boolean reset) throws RemoteException {

        }

        @Override
        public void clearPlayerCache() throws RemoteException {

        }

        @Override
        public void registerPlayerStateResponse(IPlayerStateResponse iPlayerStateResponse) throws RemoteException {

        }

        @Override
        public void registerPlayerSpectrumResponse(IPlayerSpectrumCallback iPlayerSpectrumResponse) throws RemoteException {

        }

        @Override
        public float getBufferPercent() throws RemoteException {
            // Reports 0 as a float, the same as an empty buffer.
            return 0;
        }

        @Override
        public void setSpeed(float speed) throws RemoteException {

        }

        @Override
        public boolean hasBufferToPlay() throws RemoteException {
            // Always false, so a caller polling for playable buffer never gets a positive answer
            // from this object.
            return false;
        }

        @Override
        public IBinder asBinder() {
            // With no binder, this object cannot be sent to another process, and Stub.asInterface
            // returns null when given its asBinder result.
            return null;
        }
    }
}
