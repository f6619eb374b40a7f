/*
 * Returns the app key that ThirdPartyTool holds under the name lineAppKey.
 */
package unnamed;

import com.tuya.smart.android.thirdparty.duck.ThirdPartyTool;

public class LineAppKeys {

    public static String getAppKey() {
        return ThirdPartyTool.getString("lineAppKey");
    }

}
