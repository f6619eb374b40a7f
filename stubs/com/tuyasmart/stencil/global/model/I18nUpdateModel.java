// Stand-in for the stencil library's panel language update: fetches a product's panel texts from
// the cloud (the app's own I18nUiBusiness, "tuya.m.i18n.get") and keeps them on the phone as
// "<i18nTime>.txt" in the product's language directory, where the RN panel reads them.
package com.tuyasmart.stencil.global.model;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import unnamed.I18nUiBusiness;
import unnamed.RnFileUtil;

public class I18nUpdateModel {
    private final String productId;
    private final long i18nTime;
    private final I18nUiBusiness business = new I18nUiBusiness();

    public I18nUpdateModel(Context context, String productId, long i18nTime) {
        this.productId = productId;
        this.i18nTime = i18nTime;
    }

    /** Cancels the update; its listener is told nothing more. */
    public void c() {
        business.onDestroy();
    }

    /** Starts the update. */
    public void d(final I18nUpdateListener listener) {
        business.getI18nByProductId(productId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                listener.onFailure(response == null ? null : response.getErrorCode(), response == null ? null : response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String apiName) {
                File dir = new File(RnFileUtil.getLangDirPath(productId));
                File[] old = dir.listFiles();
                if (old != null) {
                    for (File file : old) {
                        file.delete();
                    }
                }
                dir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(new File(dir, i18nTime + ".txt"))) {
                    out.write(String.valueOf(result).getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    listener.onFailure("write_failed", e.getMessage());
                    return;
                }
                listener.onSuccess();
            }
        });
    }

    public interface I18nUpdateListener {
        void onSuccess();

        void onFailure(String errorCode, String errorMsg);
    }
}
