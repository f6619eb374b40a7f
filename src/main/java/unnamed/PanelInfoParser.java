package unnamed;

import android.util.Pair;

import com.tuya.smart.sdk.bean.UiInfo;

/** Splits a panel's "ui" ("uiId_uiVersion") into its id (first) and version (second); null when absent. */
public final class PanelInfoParser {
    private PanelInfoParser() {
    }

    public static Pair<String, String> parse(UiInfo uiInfo) {
        String ui = uiInfo.getUi();
        if (ui == null) {
            return new Pair<>(null, null);
        }
        int cut = ui.indexOf('_');
        return cut < 0 ? new Pair<>(ui, null) : new Pair<>(ui.substring(0, cut), ui.substring(cut + 1));
    }
}
