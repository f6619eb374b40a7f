/*
 * Declares no members, so it behaves exactly as the Business class it extends.
 */
package unnamed;

import com.tuya.smart.android.network.Business;

public class NetworkBusiness extends Business {
}
