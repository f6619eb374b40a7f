// Stand-in for the vendor SDK's home member API (TuyaHomeSdk.getMemberInstance()).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

public interface ITuyaHomeMember {
    void queryMemberList(long homeId, ITuyaGetMemberListCallback callback);

    void addMember(MemberWrapperBean member, ITuyaDataCallback<MemberBean> callback);

    void saveAuthRoomList(long homeId, long memberId, List<Long> roomIds, IResultCallback callback);

    void saveAuthSceneList(long homeId, long memberId, List<String> sceneIds, IResultCallback callback);
    /** The ids of the rooms a member may use. */
    void queryAuthRoomList(long homeId, long memberId, ITuyaDataCallback<List<Long>> callback);

    /** The ids of the scenes a member may run. */
    void queryAuthSceneList(long homeId, long memberId, ITuyaDataCallback<List<String>> callback);

    void removeMember(long memberId, IResultCallback callback);
    void updateMember(MemberWrapperBean member, IResultCallback callback);
}
