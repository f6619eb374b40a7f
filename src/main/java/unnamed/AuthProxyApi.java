/*
 * Final class implementing ProxyApi, with no members of its own.
 */
package unnamed;

import com.google.android.gms.auth.api.proxy.ProxyApi;

public final class AuthProxyApi implements ProxyApi {
}
