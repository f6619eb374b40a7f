/*
 * Client-side binder proxy for a sign-in service: each call writes a callback binder and
 * GoogleSignInOptions into a Parcel and sends it through the base class's transact. The
 * constructor passes the service descriptor string to the base class.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzt;
import com.google.android.gms.auth.api.signin.internal.zzv;

public final class SignInServiceProxy extends BinderProxyBase2 implements zzv
{
    public SignInServiceProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }
    
    @Override
    public final void O0(final zzt zzt, final GoogleSignInOptions googleSignInOptions) throws RemoteException {
        // The callback goes in first as an interface, then the options parcelable, under
        // transaction code 102. p0 builds the same parcel and uses code 103.
        final Parcel data = this.obtainParcel();
        ParcelWriter.writeInterface(data, zzt);
        ParcelWriter.writeParcelable(data, googleSignInOptions);
        this.transact(102, data);
    }
    
    @Override
    public final void p0(final zzt zzt, final GoogleSignInOptions googleSignInOptions) throws RemoteException {
        final Parcel data = this.obtainParcel();
        ParcelWriter.writeInterface(data, zzt);
        ParcelWriter.writeParcelable(data, googleSignInOptions);
        this.transact(103, data);
    }
}
