/*
 * Creates or updates a family through the family use case and fetches the room choices offered
 * when adding one. Every outcome is reported through resultSuccess or resultError with a numeric
 * code: 1 and 2 for the room list, 3 and 4 for creation, 5 and 6 for the update. Both use cases
 * are taken once from the factory in the constructor and released together in onDestroy. Y7 and f9
 * show a loading dialog before sending and dismiss it in both callbacks, while getRoomList shows
 * none.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.tuya.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.tuya.smart.family.domainapi.usecase.IFamilyUseCase;
import com.tuya.smart.family.model.IAddFamilyModel;

import java.util.ArrayList;
import java.util.List;

public class AddFamilyModel extends BaseModel implements IAddFamilyModel {
    /**
     * Either use case may be null if the factory supplies none. Each method that needs one checks
     * it first and returns silently, so no result code is reported in that case.
     */
    public final IFamilyUseCase familyUseCase;

    /**
     * 家庭房间业务
     */
    public final IFamilyRoomUseCase roomUseCase;
    public int counter;

    public AddFamilyModel(Context context, SafeHandler handler) {
        super(context, handler);
        counter = 0;
        familyUseCase = FamilyUseCaseFactory.getInstance().getFamilyUseCase();
        roomUseCase = FamilyUseCaseFactory.getInstance().getRoomUseCase();
    }

    @Override
    public void Y7(long spaceId, String familyName, double longitude, double latitude,
                   String geoName, List<String> roomNameList, boolean isBLE) {
        // This return comes before the loading dialog is shown, so no dialog is left open and
        // neither code 5 nor 6 is sent.
        if (familyUseCase == null) {
            return;
        }
        LoadingDialogUtils.showLoading(mContext, FamilyStringIds.loading);
        CreateFamilyRequestBean requestBean =
                new CreateFamilyRequestBean(familyName, longitude, latitude, geoName, roomNameList);
        // Only the update path sets this flag; f9 sends the same bean with its default.
        requestBean.setForComplete(true);

        familyUseCase.updateFamily(spaceId, requestBean,
                new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
                    @Override
                    public void onSuccess(BizResponseData<FamilyBean> result) {
                        // Dismissing first on both branches closes the dialog whether the update
                        // succeeds or fails.
                        LoadingDialogUtils.dismissLoading();
                        // Reports the updated FamilyBean from result.data under code 5. Failures
                        // use code 6 with the server's error code and message.
                        resultSuccess(5, result.data);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        LoadingDialogUtils.dismissLoading();
                        resultError(6, errorCode, errorMsg);
                    }
                });
    }

    @Override
    public void f9(String familyName, double longitude, double latitude, String geoName,
                   List<String> roomNameList) {
        if (familyUseCase == null) {
            return;
        }
        LoadingDialogUtils.showLoading(mContext, FamilyStringIds.loading);
        CreateFamilyRequestBean requestBean =
                new CreateFamilyRequestBean(familyName, longitude, latitude, geoName, roomNameList);
        // Follows the same flow as Y7 but without a space id: success reports the new FamilyBean
        // under code 3 and failure reports code 4.
        familyUseCase.createFamily(requestBean,
                new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
                    @Override
                    public void onSuccess(BizResponseData<FamilyBean> result) {
                        LoadingDialogUtils.dismissLoading();
                        resultSuccess(3, result.data);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        LoadingDialogUtils.dismissLoading();
                        resultError(4, errorCode, errorMsg);
                    }
                });
    }

    @Override
    public void getRoomList() {
        if (roomUseCase == null) {
            return;
        }
        // This value is passed to the room use case's b call, and the shown code always requests
        // 1.
        int version = 1;
        roomUseCase.b(version, new IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<RoomCheckBean>> result) {
                // The list holds ten fixed room names read from string resources, each marked
                // checked. Every successful call therefore yields the same ten entries in this
                // order, starting with the living room.
                List<RoomCheckBean> roomCheckBeanList = new ArrayList<>();

                roomCheckBeanList
                        .add(new RoomCheckBean(mContext.getString(FamilyStringIds.wiser_living_room), true));
                roomCheckBeanList
                        .add(new RoomCheckBean(mContext.getString(FamilyStringIds.wiser_master_Bedroom), true));
                roomCheckBeanList
                        .add(new RoomCheckBean(mContext.getString(FamilyStringIds.wiser_dining_room), true));
                roomCheckBeanList
                        .add(new RoomCheckBean(mContext.getString(FamilyStringIds.wiser_second_Bedroom), true));
                roomCheckBeanList
                        .add(new RoomCheckBean(mContext.getString(FamilyStringIds.wiser_kitchen), true));
                roomCheckBeanList
                        .add(new RoomCheckBean(mContext.getString(FamilyStringIds.wiser_kids_room), true));
                roomCheckBeanList
                        .add(new RoomCheckBean(mContext.getString(FamilyStringIds.wiser_porch), true));
                roomCheckBeanList
                        .add(new RoomCheckBean(mContext.getString(FamilyStringIds.wiser_study_room), true));
                roomCheckBeanList
                        .add(new RoomCheckBean(mContext.getString(FamilyStringIds.wiser_balcony), true));
                roomCheckBeanList
                        .add(new RoomCheckBean(mContext.getString(FamilyStringIds.wiser_closet), true));

                resultSuccess(1, roomCheckBeanList);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // An error skips the fixed list entirely and reports code 2.
                resultError(2, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // These null checks match those in the request methods, because the factory may have
        // returned null for either use case.
        if (roomUseCase != null) {
            roomUseCase.onDestroy();
        }
        if (familyUseCase != null) {
            familyUseCase.onDestroy();
        }
    }
}
