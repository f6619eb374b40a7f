/*
 * Reports the SDK version as a fixed string.
 */
package unnamed;

/**
 * sdk version
 */
public class SdkVersion2 {
    public static String getVersion(){
        return "5.55";
    }
}
