/*
 * A Binder that registers itself under the given interface descriptor and passes incoming
 * transactions to onTransactInternal, which subclasses override because the base version throws.
 * Calls in the user code range must carry the matching descriptor, which enforceInterface checks
 * before dispatch. Codes above that range go to Binder's own handling first and reach
 * onTransactInternal only if Binder declines them.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub2 extends Binder implements IInterface {
    public BinderStub2(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean onTransactInternal(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range are system transactions handled by Binder first
        if (code > 16777215) {
            boolean res = super.onTransact(code, data, reply, flags);
            if (res) return true;
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        return this.onTransactInternal(code, data, reply, flags);
    }
}
