/*
 * Static entry point for location services. It builds the API descriptor from a client builder and
 * key, and holds one shared instance of each deprecated legacy interface. It also creates
 * fused-location and settings clients for a given context.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingApi;
import com.google.android.gms.location.SettingsApi;

public class LocationServices {
    public static final Api.ClientKey<LocationClientImpl> CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<LocationClientImpl, Api.ApiOptions.NoOptions> CLIENT_BUILDER = new LocationClientBuilder();
    @RecentlyNonNull
    public static final Api<Api.ApiOptions.NoOptions> API;
    @Deprecated
    @RecentlyNonNull
    public static final FusedLocationProviderApi FUSED_LOCATION_API;
    @Deprecated
    @RecentlyNonNull
    public static final GeofencingApi GEOFENCING_API;
    @Deprecated
    @RecentlyNonNull
    public static final SettingsApi SETTINGS_API;
    
    static {
        // CLIENT_KEY and CLIENT_BUILDER are set by their declarations, which run before this block
        // because they appear earlier in the class; moving them below it would pass null into the
        // Api.
        API = new Api<>("LocationServices.API", LocationServices.CLIENT_BUILDER, CLIENT_KEY);
        FUSED_LOCATION_API = new NullFusedLocationProviderApi();
        GEOFENCING_API = new GeofencingApiImpl();
        SETTINGS_API = new SettingsApiImpl();
    }
    
    @RecentlyNonNull
    public static FusedLocationProviderClient getFusedLocationProviderClient(@RecentlyNonNull final Context context) {
        // Each call builds a new client; nothing is cached here.
        return new FusedLocationProviderClient(context);
    }
    
    @RecentlyNonNull
    public static LocationSettingsClient getSettingsClient(@RecentlyNonNull final Context context) {
        return new LocationSettingsClient(context);
    }
}
