package unnamed;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.domainapi.usecase.IFamilyUseCase;
import com.tuya.smart.family.main.view.api.view.IFamilyManageView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The family management screen's logic: the user's families (joined and invited) from the cloud, the
 * detail of the family whose settings open, and the way to join a family by code. A home renamed,
 * removed or left in its settings (FamilyRefreshEvent on the SDK event bus) has the list fetched again.
 */
public class FamilyManagePresenter extends BasePresenter {
    public final BaseActivity activity;
    public final IFamilyManageView view;
    public final IFamilyUseCase familyUseCase;
    public boolean destroyed;

    public FamilyManagePresenter(BaseActivity activity, IFamilyManageView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        this.familyUseCase = FamilyUseCaseFactory.getInstance().getFamilyUseCase();
        TuyaSdk.getEventBus().register(this);
    }

    public void onEventMainThread(FamilyRefreshEvent event) {
        loadFamilyList();
    }

    public void loadFamilyList() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (destroyed) {
                    return;
                }
                List<FamilyBean> families = new ArrayList<>();
                for (HomeBean home : homeBeans) {
                    families.add(FamilyUseCase.toFamily(home));
                }
                view.showFamilyList(families);
            }

            @Override
            public void onError(String errorCode, String error) {
                if (!destroyed) {
                    ToastUtil2.showToast(activity, error);
                }
            }
        });
    }

    /** The family's detail from the cloud, shown as its settings; the listed status stays. */
    public void requestFamilyDetail(long homeId, final FamilyBean familyBean) {
        familyUseCase.getFamilyDetail(homeId, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                FamilyBean detail = result.data;
                detail.setFamilyStatus(familyBean.getFamilyStatus());
                view.showFamilySetting(detail, view.getFamilyCount());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil2.showToast(activity, errorMsg);
            }
        });
    }

    /**
     * A second tap on the open family: when its settings pane has moved on to a deeper page, it goes
     * back to the settings and the tap is handled (true); on the settings themselves it is not.
     */
    public boolean handleRepeatedClick(BaseActivity activity, FamilyBean familyBean) {
        NavController controller = Navigation.findNavController(activity, FamilyViewIds.fragmentContainerView);
        NavDestination destination = controller.getCurrentDestination();
        if (destination == null || destination.getId() == FamilyNavIds.nav_family_manager) {
            return false;
        }
        return controller.popBackStack(FamilyNavIds.nav_family_manager, false);
    }

    /** Opens the page joining a family by its invitation code; a home joined comes back as result 2002. */
    public void joinFamily() {
        SchemeNavigator.openRoute(new RouteBuilder(activity, "join_family").setRequestCode(20000));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        TuyaSdk.getEventBus().unregister(this);
        familyUseCase.onDestroy();
    }
}
