/*
 * Resolves a scanned QR string through a network call and reports the outcome as model messages.
 * parseQrCode sends the string off, and the asynchronous callback sorts the reply into one of
 * three message ids through the static post helpers, which pass on to BaseModel's resultSuccess or
 * resultError. Id 5 carries the returned ScanBean for device network-connection actions. Id 4
 * carries the error code and message, and id 6 carries the original string for anything
 * unrecognised or unsupported. onDestroy releases the network business.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scan.bean.ScanBean;

public class QrScanModel extends BaseModel {
    public final ScanBusiness business = new ScanBusiness();

    public QrScanModel(Context context, SafeHandler handler) {
        super(context, handler);
    }
    public static void postUnrecognized(QrScanModel model,int msgId,Object obj){model.resultSuccess(msgId,obj);}
    public static void postError(QrScanModel model,int msgId,String code,String msg){model.resultError(msgId,code,msg);}
    public static void postNoBean(QrScanModel model,int msgId,Object obj){model.resultSuccess(msgId,obj);}
    public static void postDeviceNetConn(QrScanModel model,int msgId,Object obj){model.resultSuccess(msgId,obj);}
    public static void postUnsupportedAction(QrScanModel model,int msgId,Object obj){model.resultSuccess(msgId,obj);}

    @SuppressLint("JavaChineseString")
    public void parseQrCode(final String qrCode) {
        business.fetchScanBean(qrCode, new Business.ResultListener<ScanBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ScanBean bizResult, String apiName) {
                // A protocol the server does not recognise is reported like an unsupported code,
                // with the raw string as a success message, not as an error.
                if (bizResponse.getErrorCode().equals("QR_PROTOCOL_NOT_RECOGNIZED")) {
                    postUnrecognized(QrScanModel.this,6,qrCode);
                } else {
                    postError(QrScanModel.this,4,bizResponse.getErrorCode(),bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ScanBean bizResult, String apiName) {
                // A missing bean or action name also posts id 6 with the raw string, the same as
                // an unsupported action.
                if (bizResult == null || bizResult.getActionName() == null) {
                    postNoBean(QrScanModel.this,6,qrCode);
                } else if (bizResult.getActionName().equals("device_net_conn") ||
                        bizResult.getActionName().equals("device_net_conn_multi_ver") ||
                        bizResult.getActionName().equals("device_net_conn_bind_nb") ||
                        bizResult.getActionName().equals("device_net_conn_virtual") ||
                        bizResult.getActionName().equals("device_net_conn_bind_blue")) {
                    postDeviceNetConn(QrScanModel.this,5,bizResult);
                } else {
                    postUnsupportedAction(QrScanModel.this,6,qrCode);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
