/*
 * Reads the WeChat app key from ThirdPartyTool under the name wxAppKey.
 */
package unnamed;

import com.tuya.smart.android.thirdparty.duck.ThirdPartyTool;

public class WeChatConfig {

    public static String getWxAppKey(){
        return ThirdPartyTool.getString("wxAppKey");
    }
}
