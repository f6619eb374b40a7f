/*
 * Starts camera QR-code activation with the given Wi-Fi credentials and token, and forwards the
 * outcome to an IDataCallBack.
 */
package unnamed;

import com.tuya.smart.activator.relation.api.callback.IDataCallBack;
import com.tuya.smart.activator.ui.body.ui.contract.model.ICameraQRCodeModel;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CameraQrCodeModel implements ICameraQRCodeModel {

    /**
     * Builds the activator through TuyaPluginFacade and calls createQRCode() at once. A generated
     * QR code URL goes to callBack.onSuccess, and a failure goes to callBack.onError with its code
     * and message.
     */
    @Override
    public void a(String ssid, String password, String token, IDataCallBack callBack) {
        TuyaPluginFacade.INSTANCE.getActivatorInstance2()
                .newCameraDevActivator(new TuyaCameraActivatorBuilder()
                        .setSsid(ssid)
                        .setPassword(password)
                        .setToken(token)
                        .setListener(new ITuyaSmartCameraActivatorListener() {
                            @Override
                            public void onQRCodeSuccess(String qrcodeUrl) {
                                callBack.onSuccess(qrcodeUrl);
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                callBack.onError(errorCode, errorMsg);
                            }

                            // This body is empty, so only QR generation and errors reach callBack.
                            @Override
                            public void onActiveSuccess(DeviceBean devResp) {

                            }
                        })).createQRCode();
    }
}
