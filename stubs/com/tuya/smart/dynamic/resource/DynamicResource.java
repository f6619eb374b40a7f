// Stand-in for the vendor's dynamic-resource library (strings and images replaced at run time from
// a download). Nothing is downloaded here: screens keep the resources packed in the app.
package com.tuya.smart.dynamic.resource;

import android.content.Context;

public final class DynamicResource {
    private DynamicResource() {
    }

    /** The context screens attach; here the given context itself. */
    public static Context wrapContext(Context base) {
        return base;
    }

    /** Same as {@link #wrapContext(Context)}, under the short name some screens call. */
    public static Context i(Context base) {
        return wrapContext(base);
    }
}
