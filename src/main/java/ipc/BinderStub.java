/*
 * Only transaction codes in the user call range reach handleTransaction, and only after
 * enforceInterface has checked the token. System codes, such as interface queries, go to Binder's
 * default handling.
 */
package ipc;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A binder that checks each call's interface token against its descriptor and hands the call on.
 */
public abstract class BinderStub extends Binder {
    public BinderStub(String descriptor) {
        super(descriptor);
    }

    public abstract boolean handleTransaction(int code, Parcel reply);

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(getInterfaceDescriptor());
            // Returning false makes the caller's transact return false, as the test's code 3
            // shows.
            return handleTransaction(code, reply);
        }
        return super.onTransact(code, data, reply, flags);
    }
}
