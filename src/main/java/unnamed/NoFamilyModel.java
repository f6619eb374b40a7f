package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.tuya.smart.family.domainapi.usecase.IFamilyUseCase;
import com.tuya.smart.family.model.INoFamilyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The model of a user with no family: the families the user is invited to (status 1) go out as
 * 1000, a created family as 1001, a failure as 1002.
 */
public class NoFamilyModel extends BaseModel implements INoFamilyModel {
    private final IFamilyUseCase familyUseCase = FamilyUseCaseFactory.getInstance().getFamilyUseCase();

    public NoFamilyModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadData() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homes) {
                List<FamilyBean> invitations = new ArrayList<>();
                for (HomeBean home : homes) {
                    if (home.getHomeStatus() == 1) {
                        invitations.add(FamilyUseCase.toFamily(home));
                    }
                }
                resultSuccess(1000, invitations);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(1002, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void createFamily(String name) {
        familyUseCase.createFamily(new CreateFamilyRequestBean(name, 0, 0, "", new ArrayList<String>()),
                new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
                    @Override
                    public void onSuccess(BizResponseData<FamilyBean> result) {
                        resultSuccess(1001, result.data);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        resultError(1002, errorCode, errorMsg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        familyUseCase.onDestroy();
    }
}
