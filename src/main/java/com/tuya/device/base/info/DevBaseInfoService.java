/*
 * Answers device-info queries about the current home and passes position changes on to registered
 * listeners. isCurrentHomeAdmin and getRoomBean read cached home data from the home SDK.
 * notifyPositionChanged sends one model to every listener in the copy-on-write list, and add and
 * remove keep that list free of duplicates.
 */
package com.tuya.device.base.info;

import com.tuya.device.base.info.api.AbsDevBaseInfoService;
import com.tuya.device.base.info.api.bean.PositionChangedModel;
import com.tuya.device.base.info.api.bean.RoomBean;
import com.tuya.device.base.info.api.callback.IPositionChangedListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.tymodule_annotation.TYService;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FamilyConfigUtil;
import unnamed.ServiceManager;

@TYService
public class DevBaseInfoService extends AbsDevBaseInfoService {
    /**
     * The copy-on-write list lets notifyPositionChanged iterate over a snapshot. A listener can
     * therefore add or remove listeners during its callback without a
     * ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<IPositionChangedListener> listeners = new CopyOnWriteArrayList();
    @Override
    public boolean isCurrentHomeAdmin() {
        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceManager.getInstance().getService(AbsFamilyService.class.getName());

        // Falls back to home id 0 when no family service is registered. The result is then false
        // unless the SDK holds an admin home bean for id 0.
        long homeId = 0;
        if(absFamilyService!=null){
            homeId = absFamilyService.getCurrentHomeId();
        }

        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);

        return homeBean != null && homeBean.isAdmin();
    }

    @Override
    public RoomBean getRoomBean(boolean isMesh, long groupId, String devId){
        // Without home-manager support no room is reported, so callers get null, the same as for a
        // device with no room.
        if (!FamilyConfigUtil.isHomeManagerSupported()) {
            return null;
        }

        com.tuya.smart.home.sdk.bean.RoomBean roomBean = null;
        // A mesh group is looked up by group id, and -1 means no group. For example, isMesh true
        // with groupId -1 still resolves the room by devId.
        if(isMesh && groupId != -1){
            roomBean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(groupId);
        }else{
            roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        }

        if(roomBean!= null) {
            // Only the name and room id are copied from the SDK bean into this module's own
            // RoomBean type.
            RoomBean info = new RoomBean();
            info.setName(roomBean.getName());
            info.setRoomId(roomBean.getRoomId());
            return info;
        }

        return null;
    }

    @Override
    public void notifyPositionChanged(PositionChangedModel info) {
        for (IPositionChangedListener listener : listeners) {
            listener.onPositionChanged(info);
        }
    }

    @Override
    public void addPositionChangedListener(IPositionChangedListener listener) {
        // The contains check keeps each listener registered at most once, so each gets one
        // callback per notify.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removePositionChangedListener(IPositionChangedListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
