package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.tuya.enerydashboard.EnergyDashboardFragment;
import com.tuya.smart.sdk.bean.UiInfo;

/**
 * Last step of the energy panel chain: an RN panel, its package and texts on the phone, opens in
 * the dashboard's React page with the panel's UI directory as "uiPath". Other types go on.
 */
public class PanelLoadCallback extends ChainHandler2<UiInfo> {
    public final Activity activity;
    public final EnergyDashboardFragment dashboard;
    public final String productId;
    public final long i18nTime;
    public final Bundle extras;
    public final Bundle panelTransmission;

    public PanelLoadCallback(Activity activity, EnergyDashboardFragment dashboard, String productId, long i18nTime,
                             Bundle extras, Bundle panelTransmission) {
        this.activity = activity;
        this.dashboard = dashboard;
        this.productId = productId;
        this.i18nTime = i18nTime;
        this.extras = extras;
        this.panelTransmission = panelTransmission;
    }

    @Override
    public void onReset() {
    }

    @Override
    public int evaluate(UiInfo uiInfo) {
        if (!TextUtils.equals("RN", uiInfo.getType())) {
            return 2;
        }
        Pair<String, String> ui = PanelInfoParser.parse(uiInfo);
        Bundle args = extras == null ? new Bundle() : new Bundle(extras);
        args.putString("productId", productId);
        args.putLong("lang_timestamp", i18nTime);
        args.putString("uiid", ui.first);
        args.putString("uiPath", RnFileUtil.toUiPath(RnFileUtil.buildUiDir(ui.first, ui.second, uiInfo.getAppRnVersion())));
        if (panelTransmission != null) {
            args.putBundle("panel_transmission", panelTransmission);
        }
        dashboard.loadReactPanel(args);
        return 1;
    }
}
