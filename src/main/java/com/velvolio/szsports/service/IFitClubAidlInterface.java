/*
 * The Java that the aidl tool makes for IFitClubAidlInterface.aidl (there is no aidl tool in this
 * build): the page's screen drives FitClubService through it.
 */
package com.velvolio.szsports.service;

/**
 * Defines three calls from the client to the service: sendStatus with an id and a status, plus
 * registering and removing the callback that the service uses to call back.
 */
public interface IFitClubAidlInterface extends android.os.IInterface {

    /**
     * Service-side base class: a subclass supplies the three methods, and onTransact unpacks each
     * incoming call into them.
     */
    abstract class Stub extends android.os.Binder implements IFitClubAidlInterface {
        private static final String DESCRIPTOR = "com.velvolio.szsports.service.IFitClubAidlInterface";
        /**
         * The codes number the calls from FIRST_CALL_TRANSACTION in order. Client and service must
         * share this numbering, so reordering the codes would mismatch the calls across processes.
         */
        static final int TRANSACTION_sendStatus = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerCallback = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterCallback = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Attaching the descriptor lets queryLocalInterface find this object when the caller
            // is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If the object lives in this process it is returned
         * directly, so calls skip parceling; otherwise a Proxy is returned that parcels each call
         * over the binder.
         */
        public static IFitClubAidlInterface asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IFitClubAidlInterface) {
                return (IFitClubAidlInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the descriptor query that the framework sends to identify the
                    // interface.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sendStatus:
                    // enforceInterface rejects a parcel written for another interface. The strings
                    // are read in the order the Proxy wrote them: id, then status.
                    data.enforceInterface(DESCRIPTOR);
                    this.sendStatus(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // The binder is turned back into a callback object; a null binder gives a null
                    // callback.
                    this.registerCallback(IFitClubServiceCallActivity.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterCallback(IFitClubServiceCallActivity.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder, which handles its own system transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IFitClubAidlInterface {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Shared by all three calls: sendStatus writes its two strings, and the other two
             * write only the callback's binder, or null. readException rethrows an exception
             * raised in the service, and both parcels are recycled in finally even when transact
             * throws.
             */
            private void call(int code, String a, String b, IFitClubServiceCallActivity cb)
                    throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_sendStatus) {
                        data.writeString(a);
                        data.writeString(b);
                    } else {
                        data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    }
                    // Flags 0 make the call synchronous, so transact waits for the service's
                    // reply.
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendStatus(String id, String status) throws android.os.RemoteException {
                // This code has no use for the callback slot, so null is passed.
                call(TRANSACTION_sendStatus, id, status, null);
            }

            @Override
            public void registerCallback(IFitClubServiceCallActivity cb) throws android.os.RemoteException {
                call(TRANSACTION_registerCallback, null, null, cb);
            }

            @Override
            public void unregisterCallback(IFitClubServiceCallActivity cb) throws android.os.RemoteException {
                call(TRANSACTION_unregisterCallback, null, null, cb);
            }
        }
    }

    void sendStatus(String id, String status) throws android.os.RemoteException;

    void registerCallback(IFitClubServiceCallActivity cb) throws android.os.RemoteException;

    void unregisterCallback(IFitClubServiceCallActivity cb) throws android.os.RemoteException;
}
