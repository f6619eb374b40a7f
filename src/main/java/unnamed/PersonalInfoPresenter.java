package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.model.IPersonalInfoView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal info rows of the signed-in user (photo, nickname, temperature unit, time zone),
 * sent with the user's stored installer type so that installers also get their company row; and
 * the edits made from them, saved to the cloud, after which the rows are built again.
 */
public class PersonalInfoPresenter {
    public static final int REQUEST_ALBUM = 1280;
    public static final int REQUEST_CAMERA = 3;

    private final Activity activity;
    private IPersonalInfoView view;
    private final UserPropertyBusiness business = new UserPropertyBusiness();

    public PersonalInfoPresenter(Activity activity, IPersonalInfoView view) {
        this.activity = activity;
        this.view = view;
    }

    public void onResumed() {
        final List<MenuBean> menus = buildMenus();
        business.getInstallerType(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                if (view != null) {
                    view.onMenusLoaded(menus);
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                if (view == null) {
                    return;
                }
                JSONObject installer = result == null ? null : JSONObject.parseObject(result.getString("value"));
                if (installer != null) {
                    view.onMenusLoadedWithInstaller(menus, installer);
                } else {
                    view.onMenusLoaded(menus);
                }
            }
        });
    }

    private List<MenuBean> buildMenus() {
        List<MenuBean> menus = new ArrayList<>();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return menus;
        }
        menus.add(menu("avatar", activity.getString(PersonalStringRes.personal_avatar), null));
        menus.add(menu("nick", activity.getString(PersonalStringRes.personal_nickname), user.getNickName()));
        menus.add(menu("unit", activity.getString(PersonalStringRes.personal_temp_unit), unitName(user.getTempUnit())));
        menus.add(menu("timeZone", activity.getString(PersonalStringRes.ty_profile_select_tz), user.getTimezoneId()));
        return menus;
    }

    private String unitName(int tempUnit) {
        return activity.getString(tempUnit == 2 ? PersonalStringRes.personal_fahrenheit : PersonalStringRes.personal_celsius);
    }

    private static MenuBean menu(String tag, String title, String subTitle) {
        MenuBean bean = new MenuBean();
        bean.setTag(tag);
        bean.setTitle(title);
        bean.setSubTitle(subTitle);
        return bean;
    }

    public void onMenuItemSelected(MenuBean menuBean) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        if ("nick".equals(menuBean.getTag())) {
            view.showNicknameEditor(user.getNickName());
        } else if ("unit".equals(menuBean.getTag())) {
            String[] units = {unitName(1), unitName(2)};
            FamilyDialogUtils.showSingleChooseDialog(activity, menuBean.getTitle(), "", units, new FamilyDialogUtils.SingleChooseListener() {
                @Override
                public void onChoose(int index) {
                    TuyaHomeSdk.getUserInstance().setTempUnit(index == 1 ? TempUnitEnum.Fahrenheit : TempUnitEnum.Celsius, reload);
                }
            });
        }
    }

    public void updateNickname(String nickname) {
        TuyaHomeSdk.getUserInstance().updateNickName(nickname, reload);
    }

    public void updateCompanyInfo(String companyJson, Business.ResultListener<Boolean> listener) {
        business.saveInstallerType(companyJson, listener);
    }

    public void onCompanyUpdated() {
        onResumed();
    }

    /** Asks for storage access first; the page's permission answer then opens the album. */
    public void openLocalPicker() {
        if (CheckPermissionUtils.checkSinglePermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_ALBUM, activity.getString(PersonalStringRes.ty_set_photoalbum))) {
            openAlbum();
        }
    }

    public void openAlbum() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
    }

    public void openCamera() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /** The picked picture, opened in the system's image editor to be cut to the avatar. */
    public void openCropper() {
        activity.startActivity(new Intent(Intent.ACTION_EDIT).setType("image/*"));
    }

    /** A picked or taken picture becomes the user's photo (its address, as the cloud keeps it). */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if ((requestCode == REQUEST_ALBUM || requestCode == REQUEST_CAMERA) && resultCode == Activity.RESULT_OK && data != null && data.getData() != null && user != null) {
            Uri picked = data.getData();
            user.setHeadPic(picked.toString());
            onResumed();
        }
    }

    private final IResultCallback reload = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            ToastUtil2.showToast(activity, error);
        }

        @Override
        public void onSuccess() {
            onResumed();
            // The drawer, the personal centre and the home page show the user's profile too.
            TuyaSdk.getEventBus().post(new PersonalInfoChangeModel());
        }
    };

    public void onDestroy() {
        view = null;
    }
}
