/*
 * Defines a one-method Binder callback through which one process asks another to run doAuth with
 * an IReqResp object and two int ids. Stub.asInterface returns the local object in the same
 * process, or else a Proxy that sends the call as transaction 1, which Stub.onTransact unpacks on
 * the other side. A default implementation, set once through setDefaultImpl, takes over when the
 * remote end leaves the code unhandled. Default ignores every call.
 */
package com.dorvinia.lizhifm.base.services.coreservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp;

public interface IOnAutoAuth extends IInterface {
   /**
    * reqResp travels as a binder, so the receiving side gets an IReqResp rebuilt by
    * IReqResp.Stub.asInterface, or null if null was passed.
    */
   void doAuth(IReqResp reqResp, int sceneId, int cmdId) throws RemoteException;

   public abstract static class Stub extends Binder implements IOnAutoAuth {
      private static final String DESCRIPTOR = "com.dorvinia.lizhifm.base.services.coreservices.IOnAutoAuth";
      static final int TRANSACTION_doAuth = 1;

      public Stub() {
         this.attachInterface(this, "com.dorvinia.lizhifm.base.services.coreservices.IOnAutoAuth");
      }

      public static IOnAutoAuth asInterface(IBinder obj) {
         BlockTracer2.enter(46370);
         if (obj == null) {
            IOnAutoAuth result = null;
            BlockTracer2.exit(46370);
            return result;
         } else {
            IInterface iin = obj.queryLocalInterface("com.dorvinia.lizhifm.base.services.coreservices.IOnAutoAuth");
            if (iin != null && iin instanceof IOnAutoAuth) {
               IOnAutoAuth auth = (IOnAutoAuth)iin;
               BlockTracer2.exit(46370);
               return auth;
            } else {
               IOnAutoAuth proxy = new Proxy(obj);
               BlockTracer2.exit(46370);
               return proxy;
            }
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }


      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         BlockTracer2.enter(46371);
         boolean handled;
         switch(code) {
         case TRANSACTION_doAuth:
            data.enforceInterface("com.dorvinia.lizhifm.base.services.coreservices.IOnAutoAuth");
            // Java evaluates arguments left to right, so the binder is read first, then sceneId,
            // then cmdId, matching the write order in Proxy.doAuth. A call doAuth(r, 3, 7)
            // therefore arrives as sceneId 3 and cmdId 7; swapping the writes or the reads on
            // either side would swap the two ids.
            this.doAuth(IReqResp.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readInt());
            reply.writeNoException();
            BlockTracer2.exit(46371);
            handled = true;
            return handled;
         case IBinder.INTERFACE_TRANSACTION:
            reply.writeString("com.dorvinia.lizhifm.base.services.coreservices.IOnAutoAuth");
            BlockTracer2.exit(46371);
            handled = true;
            return handled;
         default:
            handled = super.onTransact(code, data, reply, flags);
            BlockTracer2.exit(46371);
            return handled;
         }
      }

      public static boolean setDefaultImpl(IOnAutoAuth impl) {
         // The first non-null implementation wins; later calls return false and keep the earlier
         // one.
         if (Stub.Proxy.sDefaultImpl == null && impl != null) {
            Stub.Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      public static IOnAutoAuth getDefaultImpl() {
         return Stub.Proxy.sDefaultImpl;
      }

      private static class Proxy implements IOnAutoAuth {
         public static IOnAutoAuth sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }


         public String getInterfaceDescriptor() {
            return "com.dorvinia.lizhifm.base.services.coreservices.IOnAutoAuth";
         }


         @Override
         public void doAuth(IReqResp reqResp, int sceneId, int cmdId) throws RemoteException {
            BlockTracer2.enter(48643);
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.dorvinia.lizhifm.base.services.coreservices.IOnAutoAuth");
               _data.writeStrongBinder(reqResp != null ? reqResp.asBinder() : null);
               _data.writeInt(sceneId);
               _data.writeInt(cmdId);
               // If transact returns false and a default implementation is present, the call is
               // rerouted locally with the original arguments. Otherwise it returns after
               // readException rethrows any failure reported by the service.
               if (this.mRemote.transact(Stub.TRANSACTION_doAuth, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().doAuth(reqResp, sceneId, cmdId);
            } finally {
               // Recycled in finally so both Parcels go back to the pool even when transact or
               // readException throws.
               _reply.recycle();
               _data.recycle();
               BlockTracer2.exit(48643);
            }

         }
      }
   }

   /**
    * Ignores every doAuth call, and asBinder returns null.
    */
   public static class Default implements IOnAutoAuth {
      @Override
      public IBinder asBinder() {
         return null;
      }

      @Override
      public void doAuth(IReqResp reqResp, int sceneId, int cmdId) throws RemoteException {
      }
   }
}
