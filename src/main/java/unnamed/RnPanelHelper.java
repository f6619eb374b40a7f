package unnamed;

import android.app.Activity;
import android.util.Pair;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuyasmart.stencil.bean.UiBean;
import com.tuyasmart.stencil.global.model.I18nUpdateModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Gets an RN panel ready: downloads its package ("s.m.ui.upgrade" gives the address) into its UI
 * directory, posting PanelDownloadMessage events, and keeps the product's panel texts current.
 */
public final class RnPanelHelper {
    private RnPanelHelper() {
    }

    public static void openPanel(UiInfo uiInfo) {
        Pair<String, String> ui = PanelInfoParser.parse(uiInfo);
        final PanelDownloadMessage.PanelInfo info = new PanelDownloadMessage.PanelInfo(ui.first, versionCode(ui.second), 0, 1);
        final File uiDir = RnFileUtil.buildUiDir(ui.first, ui.second, uiInfo.getAppRnVersion());
        new I18nUiBusiness().upgradeUi(ui.first, uiInfo.getType(), uiInfo.getPhase(), new Business.ResultListener<UiBean>() {
            @Override
            public void onFailure(BusinessResponse response, UiBean bean, String apiName) {
                post(info, 3, 0, response == null ? null : response.getErrorCode(), response == null ? null : response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, UiBean bean, String apiName) {
                new Thread(() -> download(bean, info, uiDir)).start();
            }
        });
    }

    private static void download(UiBean bean, PanelDownloadMessage.PanelInfo info, File uiDir) {
        File part = RnPackageUtils.downloadFile(info.getId());
        try {
            URLConnection connection = new java.net.URL(bean.getUrl()).openConnection();
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        post(info, 2, (int) (done * 100 / total), null, null);
                    }
                }
            }
            uiDir.mkdirs();
            File bundle = new File(RnFileUtil.getBundleFilePath(RnFileUtil.toUiPath(uiDir)));
            if (!part.renameTo(bundle)) {
                throw new java.io.IOException("cannot move " + part + " to " + bundle);
            }
            post(info, 1, 100, null, null);
        } catch (Exception e) {
            part.delete();
            post(info, 3, 0, "download_failed", e.getMessage());
        }
    }

    private static void post(PanelDownloadMessage.PanelInfo info, int type, int progress, String code, String msg) {
        TuyaSmartSdk.getEventBus().post(new PanelDownloadMessage(info, type, progress, code, msg));
    }

    private static Long versionCode(String version) {
        try {
            return version == null ? null : Long.valueOf(version.replace(".", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The product's panel texts of this i18n time are on the phone. */
    public static boolean isDownloaded(String productId, long i18nTime) {
        return new File(RnFileUtil.getLangDirPath(productId), i18nTime + ".txt").isFile();
    }

    public static boolean needsUpdate(String productId, long i18nTime) {
        return !isDownloaded(productId, i18nTime);
    }

    /** Whether the texts still wait for an update is their file itself (needsUpdate reads it), so nothing more is kept. */
    public static void updateState(String productId, long i18nTime, boolean pending) {
    }

    /** A text update of the product, with the loading dialog shown until it ends. */
    public static I18nUpdateModel createModel(Activity activity, String productId, long i18nTime) {
        LoadingDialogUtils.showLoading(activity);
        return new I18nUpdateModel(activity, productId, i18nTime);
    }
}
