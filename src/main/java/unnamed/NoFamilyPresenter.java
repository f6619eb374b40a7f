/*
 * Drives a screen shown when the user has no family. The constructor registers for events, starts
 * loading through the model and observes family changes, and handleMessage routes model results to
 * the view. Loaded invitations are shown one dialog at a time, advanced by
 * showNextInvitation(true). A page-close event, a family shift or a family-join event finishes the
 * activity, and onDestroy undoes both registrations.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.event.FamilyJoinEvent;
import com.tuya.smart.family.main.view.api.view.INoFamilyView;
import com.tuya.smart.family.model.IAddFamilyModel;
import com.tuya.smart.family.model.INoFamilyModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.event.PageCloseEvent;

import java.util.List;

public class NoFamilyPresenter extends BasePresenter implements PageCloseEvent,
        OnFamilyChangeObserver, FamilyJoinEvent {
    public final static String TAG = "ps3";
    public Activity activity;
    public INoFamilyView view;
    public INoFamilyModel model;
    public AbsFamilyService familyService;
    public FamilyBean currentFamily;
    public List<FamilyBean> invitations;
    public IAddFamilyModel addFamilyModel;
    public int currentIndex;

    public NoFamilyPresenter(Activity activity, INoFamilyView view) {
        L.i(TAG, "NoFamilyPresenter on create");
        this.activity = activity;
        this.view = view;
        TuyaSdk.getEventBus().register(this);

        // Both models get a SafeHandler built on this presenter, which is how their results arrive
        // in handleMessage.
        model = new NoFamilyModel(this.activity, new SafeHandler(this));
        addFamilyModel = new AddFamilyModel(this.activity, new SafeHandler(this));
        model.loadData();
        // The looked-up service is used without a null check, so the constructor needs the family
        // service to be available.
        familyService = (AbsFamilyService) ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        familyService.registerFamilyChangeObserver(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // Result 1001 stores the default family, so a later code 7 can show it again.
                Result familyResult = (Result) msg.obj;
                //获取到了默认的家庭了
                currentFamily = (FamilyBean) familyResult.obj;

                view.showFamily(currentFamily);
                break;
            case 1002:
                Result result = (Result) msg.obj;
                view.showError(result.error, result.errorCode);
                break;
            case 1000:
                // currentIndex is kept when the list is replaced, so a reload continues from the
                // index already reached instead of the first invitation.
                invitations = (List<FamilyBean>) ((Result) msg.obj).obj;
                showNextInvitation(false);
                break;
            case 7:
                // Code 7 redisplays the stored family, which is still null if no 1001 result has
                // arrived yet.
                view.showFamily(currentFamily);
                break;
            default:
                break;
        }
        // Returns false for every code, whether handled or not.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        if (null != familyService) {
            familyService.unregisterFamilyChangeObserver(this);
        }
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEvent) {
        activity.finish();

    }

    @Override
    public void onFamilyShift(long familyId, String familyName) {
        new StringBuilder().append("NoFamilyPresenter  onFamilyShift finish..").append(familyId).append("--").append(familyName);
        activity.finish();
    }

    public void createDefaultHome() {
        // The family is named with the localized default home name, and its result comes back
        // through the model's handler.
        model.createFamily(activity.getString(FamilyStringIds.ty_home_default_home_name));
    }

    public void showNextInvitation(boolean isContinue) {

        // Only a true argument advances. With three invitations, loading shows index 0 and two
        // true calls show 1 and 2. A third true call makes the index 3, which equals the size, so
        // the method logs and stops.
        if (isContinue) {
            currentIndex++;
        }
        new StringBuilder().append("showInvitationDialog isContinue=").append(isContinue).append(" currentIndex=").append(currentIndex);

        if (invitations == null || invitations.isEmpty()) {
            L.w(TAG, "showInvitationDialog waitingFamilyList is empty");
            return;
        }

        if (currentIndex >= invitations.size()) {
            L.w(TAG, "showInvitationDialog currentIndex > invitationSize so done");
            return;
        }

        FamilyBean familyBean = invitations.get(currentIndex);
        // The view is checked here because it may be gone when a dialog is about to be shown.
        if (view != null) {
            view.showInvitationDialog(familyBean);
        }
    }

    @Override
    public void onEvent(FamilyJoinEventModel event) {
        // Unlike the page-close handler, this one checks activity for null before finishing it.
        if (activity != null)
        {
            activity.finish();
        }
    }
}
