// Stand-in for the doorbell panel's remote-unlock contract: the model lists the door locks and
// binds the chosen ones to the doorbell.
package com.tuya.smart.ipc.camera.doorbellpanel.contract;

public interface DoorbellRemoteUnlockBindContract {
    interface IDoorbellRemoteUnlockBindModel {
        void requestDoorLockList(String devId);

        void requestBindDoorLocks(String devId, String lockIds);
    }
}
