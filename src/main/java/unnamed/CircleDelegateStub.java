/*
 * Base for binder objects exposing the ICircleDelegate descriptor, with a helper that turns an
 * IBinder into a zzh.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.maps.zzh;

public abstract class CircleDelegateStub extends BinderStub
    implements zzh
{

    protected CircleDelegateStub()
    {
        super(null);
    }

    /**
     * Gives null for a null binder, the local object itself when it already implements zzh, and
     * otherwise a CircleDelegateProxy wrapping the binder.
     */
    public static zzh asInterface(IBinder ibinder)
    {
        zzh zzh1;
        if(ibinder == null)
        {
            zzh1 = null;
        } else
        {
            IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
            if(iinterface instanceof zzh)
            {
                return (zzh)iinterface;
            }
            zzh1 = new CircleDelegateProxy(ibinder);
        }
        return zzh1;
    }
}
