// Stand-in for the vendor's remote configuration service ("Tangram"): configuration values by
// path and key. The app registers no implementation, so its callers use their defaults.
package com.tuya.smart.tuyatangramapi;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class TangramApiService extends MallServiceApi {

    /** The configuration node at the path, e.g. "HomeBase:padwhitelist". */
    public abstract Node path(String path);

    public interface Node {
        String valueString(String key, String defaultValue);

        boolean valueBoolean(String key, boolean defaultValue);
    }
}
