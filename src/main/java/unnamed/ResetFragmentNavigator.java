/*
 * Opens a device reset page for a URL, either as an embedded fragment or through a scheme route.
 * With an empty or null URL, the fragment builder returns null and the route opener does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.activator.ui.kit.fragment.ResetFragment;

public final class ResetFragmentNavigator {

    public static ResetFragment newResetFragment(String resetUrl, String title) {
        if (TextUtils.isEmpty(resetUrl)) return null;
        ResetFragment resetFragment = new ResetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Uri", resetUrl);
        // The title is stored even when null, unlike openResetPage, which leaves out an empty
        // title.
        bundle.putString("Title", title);
        resetFragment.setArguments(bundle);
        return resetFragment;
    }

    public static void openResetPage(Context context, String resetUrl, String title) {
        if (TextUtils.isEmpty(resetUrl)) return;
        Bundle bundle = new Bundle();
        bundle.putString("Uri", resetUrl);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("Title", title);
        }
        // Both flags are always set to true for the routed page.
        bundle.putBoolean("Login", true);
        bundle.putBoolean("Toolbar", true);
        RouteBuilder route = SchemeNavigator.createRouteWithBundle(context, "tuyaweb", bundle);
        SchemeNavigator.openRoute(route);
    }
}
