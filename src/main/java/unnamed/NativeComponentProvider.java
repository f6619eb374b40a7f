/*
 * Supplies a fixed set of ten native components, creating new instances on every call.
 */
package unnamed;

import com.tuya.smart.jsbridge.base.component.INativeComponent;

import java.util.Arrays;
import java.util.List;

public class NativeComponentProvider {

    public List<INativeComponent> getNativeComponents() {
        // Arrays.asList returns a fixed-size list, so callers can replace entries, but adding or
        // removing throws UnsupportedOperationException.
        return Arrays.asList(
                new FirstNativeComponent(),
                new SecondNativeComponent(),
                new ThirdNativeComponent(),
                new FourthNativeComponent(),
                new FifthNativeComponent(),
                new SixthNativeComponent(),
                new SeventhNativeComponent(),
                new EighthNativeComponent(),
                new FireEventComponent(),
                new TenthNativeComponent());
    }
}
