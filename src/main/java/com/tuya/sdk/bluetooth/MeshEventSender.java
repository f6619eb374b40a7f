/*
 * Static helpers that turn mesh, group and MQTT status data into event model objects and pass each
 * one to send, inherited from BaseEventSender. Each method builds exactly one model from its own
 * arguments, with no checks or conversion, and keeps no state between calls. Delivery and any
 * subscriber handling are left to send. A new event type is added by creating its model and adding
 * one more wrapper here.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.base.event.BaseEventSender;
import com.tuya.smart.android.blemesh.event.BlueMeshGroupUpdateEventModel;
import com.tuya.smart.android.blemesh.event.BlueMeshQueryGroupDevEventModel;
import com.tuya.smart.android.blemesh.event.MeshBatchReportEventModel;
import com.tuya.smart.android.blemesh.event.MeshDeviceRelationUpdateEventModel;
import com.tuya.smart.android.blemesh.event.MeshDpUpdateEventModel;
import com.tuya.smart.android.blemesh.event.MeshLocalOnlineStatusUpdateEventModel;
import com.tuya.smart.android.blemesh.event.MeshOnlineStatusUpdateEventModel;
import com.tuya.smart.android.blemesh.event.MeshPassThroughEventModel;
import com.tuya.smart.android.blemesh.event.MeshRawReportEventModel;
import com.tuya.smart.android.blemesh.event.MeshUpdateEventModel;
import com.tuya.smart.android.blemesh.event.MqttConnectStatusEventModel;
import com.tuya.smart.interior.device.bean.BlueMeshBatchReportBean;

import java.util.List;

import unnamed.MeshEventWithIdsModel;
import unnamed.MeshTransferEventModel;

public class MeshEventSender extends BaseEventSender{

    /**
     * The data-point value goes to the model as an int, with dptype passed alongside it unchanged.
     */
    public static void sendMeshDpUpdate(String meshId,String deviceId,String dpId,int dpValue,String dptype) {
        send(new MeshDpUpdateEventModel(meshId,deviceId,dpId,dpValue,dptype));
    }

    public static void sendMeshUpdate(long timeStamp,String devId) {
        send(new MeshUpdateEventModel(timeStamp,devId));
    }

    public static void sendMeshOnlineStatus(String meshId,String productId,List<String> allOnlineNodes,List<String> allOfflineNodes) {
        send(new MeshOnlineStatusUpdateEventModel(meshId,productId,allOnlineNodes,allOfflineNodes));
    }

    /**
     * The byte array parameter named meshId is the model's second argument, after operation.
     */
    public static void sendMeshRawReport(String operation,byte[] meshId) {
        send(new MeshRawReportEventModel(operation,meshId));
    }

    /**
     * Arguments go to the model by position: meshId, then the int data, then the byte array code.
     */
    public static void sendMeshPassThrough(String meshId,int data,byte[] code) {
        send(new MeshPassThroughEventModel(meshId,data,code));
    }

    public static void sendMeshBatchReport(String meshId,List<BlueMeshBatchReportBean> data) {
        send(new MeshBatchReportEventModel(meshId,data));
    }

    public static void sendMeshRelationUpdate(String meshId,String nodeId,String devId) {
        send(new MeshDeviceRelationUpdateEventModel(meshId,nodeId,devId));
    }

    /**
     * produkey is passed unchanged as the fourth argument, after code, action and category.
     */
    public static void sendMeshEventWithIds(int code,String action,String category,String produkey) {
        send(new MeshEventWithIdsModel(code,action,category,produkey));
    }

    public static void sendMeshLocalOnlineStatus(String meshId,List<String> ids,List<String> isOnlines) {
        send(new MeshLocalOnlineStatusUpdateEventModel(meshId,ids,isOnlines));
    }

    /**
     * isNew goes second, between userId and name, matching the model's constructor order.
     */
    public static void sendBlueMeshGroupUpdate(String userId,boolean isNew,String name,String iconUrl) {
        send(new BlueMeshGroupUpdateEventModel(userId,isNew,name,iconUrl));
    }

    public static void sendBlueMeshQueryGroupDev(String token,String meshId) {
        send(new BlueMeshQueryGroupDevEventModel(token,meshId));
    }

    /**
     * Wraps the whole MeshNodeInfo in a MeshNodeInfoEventModel from this package, without reading
     * any field.
     */
    public static void sendMeshNodeInfo(MeshNodeInfo meshInfo) {
        send(new MeshNodeInfoEventModel(meshInfo));
    }

    /**
     * Carries only a connected flag, with no mesh or device id.
     */
    public static void sendMqttConnectStatus(boolean isConnected) {
        send(new MqttConnectStatusEventModel(isConnected));
    }

    /**
     * The order is reversed here: callers give (deviceId, dataKey), but the model's constructor
     * receives dataKey first and deviceId second.
     */
    public static void sendMeshTransferEvent(long deviceId,String dataKey) {
        send(new MeshTransferEventModel(dataKey,deviceId));
    }
}
