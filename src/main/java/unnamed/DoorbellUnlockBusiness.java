package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;

import java.util.ArrayList;

/** The doorbell's remote-unlock API: the door locks it may open, and binding them to it. */
public class DoorbellUnlockBusiness extends Business {

    public void getDoorLockList(String devId, ResultListener<ArrayList<DoorLockBean>> listener) {
        ApiParams params = new ApiParams("tuya.m.ipc.doorbell.lock.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncArrayList(params, DoorLockBean.class, listener);
    }

    /** lockIds: the ids of the locks, separated by commas. */
    public void bindDoorLocks(String devId, String lockIds, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.ipc.doorbell.lock.bind", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("lockIds", lockIds);
        asyncRequestBoolean(params, listener);
    }
}
