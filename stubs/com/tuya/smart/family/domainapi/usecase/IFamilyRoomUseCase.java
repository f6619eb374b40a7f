// Stand-in for the vendor family module's room use case (shrunk names): d renames a room, b lists
// the rooms of the current family as choices.
package com.tuya.smart.family.domainapi.usecase;

import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.bean.TRoomBean;

import java.util.List;

public interface IFamilyRoomUseCase {
    void d(long roomId, String name, IFamilyDataCallback<BizResponseData<TRoomBean>> callback);

    void b(int version, IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>> callback);

    void onDestroy();
}
