/*
 * Declares a FusedLocationProviderApi implementation with no members of its own, marked as visible
 * for testing.
 */
package unnamed;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.location.FusedLocationProviderApi;

@VisibleForTesting
public final class NullFusedLocationProviderApi implements FusedLocationProviderApi {
}
