package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.scan.bean.ScanBean;

/** Asks the cloud what a scanned QR code means. */
public class ScanBusiness extends Business {
    public void fetchScanBean(String qrCode, ResultListener<ScanBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.qrcode.parse", "4.0");
        apiParams.putPostData("code", qrCode);
        asyncRequest(apiParams, ScanBean.class, listener);
    }
}
