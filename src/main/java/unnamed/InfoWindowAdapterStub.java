/*
 * Receives Binder transactions for the info-window adapter interface and routes them to two
 * abstract methods. Codes 1 and 2 each read a binder, convert it through
 * MarkerBinderStub.asInterface, call v0 or D0 respectively, and write the returned wrapper back.
 * Any other code returns false.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.internal.zzh;

public abstract class InfoWindowAdapterStub extends BinderStub implements zzh {
    public InfoWindowAdapterStub() {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        IObjectWrapper infoWindow;
        switch (code) {
            case 1:
                infoWindow = v0(MarkerBinderStub.asInterface(data.readStrongBinder()));
                // The no-exception header must precede the result, because the caller reads the
                // exception status first.
                reply.writeNoException();
                ParcelCodec.writeStrongInterface(reply, infoWindow);
                return true;
            case 2:
                infoWindow = D0(MarkerBinderStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                ParcelCodec.writeStrongInterface(reply, infoWindow);
                return true;
            default:
                return false;
        }
    }
}
