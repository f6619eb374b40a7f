/*
 * Sends the doorbell's lock-list and lock-binding requests through DoorbellUnlockBusiness and
 * turns each asynchronous result into a message on the handler given to the constructor. Each
 * request type uses one first code for both outcomes, 4100 for the list and 4102 for binding. A
 * second code then separates failure, 10000, from success, 10001. onDestroy passes teardown on to
 * the business object.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;

import java.util.ArrayList;

public class DoorbellRemoteUnlockBindModel extends BaseModel implements DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindModel {

    public DoorbellUnlockBusiness businessRequest = new DoorbellUnlockBusiness();

    public DoorbellRemoteUnlockBindModel(Context context, SafeHandler handler) {
        super(context, handler);
    }


    @Override
    public void requestDoorLockList(String devId) {
        if (businessRequest != null) {
            businessRequest.getDoorLockList(devId, new Business.ResultListener<ArrayList<DoorLockBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<DoorLockBean> arrayList, String errorCode) {
                    // The failure message carries the same list argument that success does, so
                    // receivers can tell the outcomes apart only by the second code.
                    mHandler.sendMessage(MessageFactory.getMessage(4100, 10000, arrayList));
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<DoorLockBean> arrayList, String errorCode) {
                    mHandler.sendMessage(MessageFactory.getMessage(4100, 10001, arrayList));
                }
            });
        }
    }

    @Override
    public void requestBindDoorLocks(String devId, String locks_ids) {
        if (businessRequest != null) {
            businessRequest.bindDoorLocks(devId, locks_ids, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String errorCode) {
                    // A failed bind carries the response's error message as its payload, while a
                    // successful bind sends no payload.
                    mHandler.sendMessage(MessageFactory.getMessage(4102, 10000, businessResponse.getErrorMsg()));
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String errorCode) {
                    mHandler.sendMessage(MessageFactory.getMessage(4102, 10001));
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (businessRequest != null) {
            businessRequest.onDestroy();
        }
    }


}
