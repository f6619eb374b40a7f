/*
 * Base activity that asks its subclass for a split-screen delegate during onCreate, but only when
 * ScreenUtil2.isSupported() is true. Otherwise the delegate stays null and hasSplitScreenDelegate
 * reports false.
 */
package unnamed;

import android.os.Bundle;

import com.tuya.smart.land.splitscreen.BaseSplitScreenDelegate;

public abstract class SplitScreenActivity extends BaseActivity {
    public BaseSplitScreenDelegate splitScreenDelegate;

    public abstract BaseSplitScreenDelegate createSplitScreenDelegate();

    public boolean hasSplitScreenDelegate() {
        return this.splitScreenDelegate != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ScreenUtil2.isSupported()) {
            this.splitScreenDelegate = createSplitScreenDelegate();
        }
    }
}
