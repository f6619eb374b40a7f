/*
 * Room model backed by a room use case taken from the factory. m4 renames a room and reports the
 * updated room bean with code 1, or an error with code 5. O7 fetches room entries and reports
 * their names plus one extra localized name with code 2, or an error with code 7. Both do nothing
 * when no use case is available, and onDestroy releases it.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.tuya.smart.family.model.IUpdateNameModel;

import java.util.ArrayList;
import java.util.List;

public class RoomModel extends BaseModel implements IUpdateNameModel {
    /**
     * Obtained once per model; every method checks it for null and, when it is missing, skips the
     * work without any callback.
     */
    public final IFamilyRoomUseCase roomUseCase = FamilyUseCaseFactory.getInstance().getRoomUseCase();

    public RoomModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    @Override // com.tuya.smart.family.model.IUpdateNameModel
    public void m4(long newId, String newName) {
        if (this.roomUseCase != null) {
            this.roomUseCase.d(newId, newName, new IFamilyDataCallback<BizResponseData<TRoomBean>>() {
                @Override
                public void onSuccess(BizResponseData<TRoomBean> result) {
                    RoomModel.this.resultSuccess(1, result.data);
                }

                @Override
                public void onError(String code, String error) {
                    RoomModel.this.resultError(5, code, error);
                }
            });
        }
    }

    @Override // com.tuya.smart.family.model.IUpdateNameModel
    public void O7() {
        if (this.roomUseCase != null) {
            this.roomUseCase.b(2, new IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>>() {
                @Override
                public void onSuccess(BizResponseData<List<RoomCheckBean>> result) {
                    List<String> roomNames = new ArrayList<>();
                    // Names keep the order of result.data, and the localized panel name is always
                    // appended last, so the list has one more item than the result.
                    for (RoomCheckBean bean : result.data) {
                        roomNames.add(bean.name);
                    }
                    roomNames.add(RoomModel.this.mContext.getString(StringIds.sewiser_family_electrical_panel));
                    // Code 2 marks the name list, kept apart from code 1, which carries the
                    // renamed room.
                    RoomModel.this.resultSuccess(2, roomNames);
                }

                @Override
                public void onError(String code, String error) {
                    RoomModel.this.resultError(7, code, error);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Releases the use case when the model is torn down; with no use case there is nothing to
        // release.
        if (this.roomUseCase != null) {
            this.roomUseCase.onDestroy();
        }
    }
}
