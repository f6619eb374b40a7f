package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.model.IHomepageModel;

import java.util.Map;

/** The home page's model: reads the family service's extra information of a home. */
public class HomeModelImpl extends BaseModel implements IHomepageModel {

    public HomeModelImpl(Context context, Fragment fragment, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public FamilyExtraInfoBean getFamilyExtraInfo(HomeBean home) {
        AbsFamilyService familyService = ServiceLocator.getService(AbsFamilyService.class.getName());
        if (familyService == null || home == null) {
            return null;
        }
        Map<Long, FamilyExtraInfoBean> extra = familyService.getFamilyExtraInfoMap();
        return extra == null ? null : extra.get(home.getHomeId());
    }
}
