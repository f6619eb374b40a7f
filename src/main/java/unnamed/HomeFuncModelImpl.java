/*
 * Loads the list of home function items through a use case and keeps the result for later reads.
 * It also sends a chosen family back through that use case. Results reach the UI only as handler
 * messages: 10102 after items load and 10101 after a family is saved. Neither onError body posts
 * anything.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.familylist.api.usecase.IFamilyListUseCase;
import com.tuya.smart.familylist.bean.FamilyChooseRequestBean;
import com.tuya.smart.familylist.model.IHomeFuncModel;
import com.tuya.smart.familylist.ui.adapter.item.IHomeFuncItem;

import java.util.List;

public class HomeFuncModelImpl extends BaseModel implements IHomeFuncModel {
    /**
     * Stays null until the first successful load; each later success replaces the whole list.
     */
    public List<IHomeFuncItem> items;
    public IFamilyListUseCase familyListUseCase;

    public HomeFuncModelImpl(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        familyListUseCase = new FamilyListUseCase();
    }

    @Override
    public List<IHomeFuncItem> getHomeFuncItems() {
        // Returns null if loadHomeFuncs has not yet succeeded.
        return items;
    }

    @Override
    public void loadHomeFuncs() {
        familyListUseCase.fetchHomeFuncs(new IFamilyDataCallback<BizResponseData<List<IHomeFuncItem>>>() {
            @Override
            public void onSuccess(BizResponseData<List<IHomeFuncItem>> result) {
                HomeFuncModelImpl.this.items = result.data;
                // Sent only after items is set, so a handler reading getHomeFuncItems sees the new
                // list.
                mHandler.sendEmptyMessage(10102);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public boolean saveFamily(FamilyItem familyBean) {
        FamilyChooseRequestBean bean = new FamilyChooseRequestBean();
        // Only the home id and the name are copied into the request.
        bean.setHomeId(familyBean.getHomeId());
        bean.setName(familyBean.getName());
        // The return value is whatever chooseFamily returns. The success message is sent later,
        // from the callback.
        return familyListUseCase.chooseFamily(bean, new IFamilyDataCallback<BizResponseData<IHomeFuncItem>>() {
            @Override
            public void onSuccess(BizResponseData<IHomeFuncItem> result) {
                mHandler.sendEmptyMessage(10101);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Passes destruction on to the use case so it can release its own resources.
        if (familyListUseCase != null) {
            this.familyListUseCase.onDestroy();
        }
    }
}
