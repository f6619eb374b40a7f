package unnamed;

import com.tuya.smart.sdk.TuyaSdk;

/** Tells the scene action pages that the value dialog of an action being edited closed, so they close too. */
public final class DismissNotifier {
    private DismissNotifier() {
    }

    public static void notifyDismiss() {
        TuyaSdk.getEventBus().post(new IntValueHolder(0));
    }
}
