/*
 * Wraps a remote IBinder as a location-listener proxy, passing the binder and its interface
 * descriptor string to BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.location.zzbd;

public final class LocationListenerProxy extends BinderProxyBase implements zzbd {

  public LocationListenerProxy(IBinder binder) {
    super(binder, "com.google.android.gms.location.ILocationListener");
  }

}
