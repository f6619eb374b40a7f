/*
 * Base for a Binder that is its own interface. It registers itself under the given descriptor and
 * routes app transactions to onTransactInternal.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceStub extends Binder implements IInterface {
    public RemoteInterfaceStub(String interfaceDesc) {
        // Registering this object lets queryLocalInterface return it for the same descriptor
        // inside the process.
        this.attachInterface(this, interfaceDesc);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean isDone = false;
        // Codes above LAST_CALL_TRANSACTION go to Binder. App codes must carry the matching
        // interface token, or enforceInterface throws.
        if (code > LAST_CALL_TRANSACTION) {
            isDone = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        // Anything Binder did not handle falls through to the subclass.
        return isDone ? true : this.onTransactInternal(code, data, reply, flags);
    }

    // Subclasses handle their own transaction codes here.
    public boolean onTransactInternal(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }
}
