/*
 * getVersion always returns the same fixed version string literal.
 */
package unnamed;

public class SdkVersion {

    /** 获取当前版本 */
    public static String getVersion() {
        return "1.2.53";
    }
}
