/*
 * Adapts a LocationSettingsRequest to RemoteCall. accept casts the client to LocationApiClient and
 * the completion source to TaskCompletionSource2, and either cast throws if the object has another
 * type. It then sends the stored request along with a LocationSettingsCallback that wraps that
 * source.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.location.LocationSettingsRequest;

public final class LocationSettingsCall implements RemoteCall {
  public final LocationSettingsRequest request;

  public LocationSettingsCall(LocationSettingsRequest request) {
    this.request = request;
  }

  @Override
  public final void accept(Object client, Object taskCompletionSource) throws RemoteException {
    ((LocationApiClient) client).checkLocationSettings(request, new LocationSettingsCallback((TaskCompletionSource2) taskCompletionSource), null);
  }
}
