/*
 * Collects a phone account and a country for sharing devices, then hands the share request to
 * SharedDeviceModel. The contact picker (request 1001) and the country list (request 1002) report
 * back through handleActivityResult, which fills the view. initCountry sets the starting country
 * from saved values or from location. The share methods read the account from the view, validate
 * it, and send it with phoneCode and the current gid. Model replies come back through mHandler
 * into handleMessage, which shows error dialogs or closes the screen on success.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sharedevice.view.IAddNewPersonShareView;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.bean.location.LocationBean;

import java.util.ArrayList;
import java.util.Map;

public class SharePhonePresenter extends BasePresenter {

    public final IAddNewPersonShareView view;

    public String countryName;

    public String phoneCode;

    public final Activity activity;

    public SharedDeviceModel shareModel;
    public StatService statService;

    public SharePhonePresenter(Activity activity, IAddNewPersonShareView view) {
        this.activity = activity;
        this.view = view;
        // The model is given this presenter's handler, so its replies arrive in handleMessage.
        shareModel = new SharedDeviceModel(activity, mHandler);
        // statService is null-checked before use in reportShareEvent.
        statService = (StatService) ServiceLocator.getInstance().findService(StatService.class.getName());
    }

    public void pickContact() {
        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Request code 1001 selects the contact branch of handleActivityResult.
        ActivityNavigator2.startActivityForResult(activity, i, 1001, 0, false);
    }

    public void reportShareEvent() {
        // Without a share source, no event is sent.
        if (TextUtils.isEmpty(view.getShareSource())) {
            return;
        }
        Map<String, String> params = StatParamsBuilder.build(view.getShareSource(), 0, "1");
        if (statService != null) {
            statService.v1("ty_xfHCRLi57nUlNkoERyn3i1x3fcmCdgsJ", params);
        }
    }

    public void openCountryList() {
        Bundle bundle = new Bundle();
        // Request code 1002 selects the country branch of handleActivityResult.
        RouteBuilder builder = SchemeNavigator.createRouteWithRequestCode(activity, "country_list", bundle, 1002);
        SchemeNavigator.openRoute(builder);
    }

    public final void fillPhoneNumber(String phone) {

        // Removes spaces, every "+86" and every dash anywhere in the string, so "+86 123-4567"
        // becomes "1234567"; other prefixes such as "+1" stay in place.
        phone = phone.replace(" ", "");
        phone = phone.replace("+86", "");
        phone = phone.replace("-", "");

        view.showContactPhone(phone);
    }

    public final boolean isPhoneValid(String phone) {
        // Empty or blank input shows a toast and returns false, which keeps the share methods from
        // calling the model.
        if (TextUtils.isEmpty(phone) || StatusBarHelper.isBlank(phone)) {
            ToastUtil2.showToast(activity, ResourceIds9.username_phone_is_null);
            return false;
        }
        return true;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent i) {
        // 如果是选择号码返回的数据
        if (requestCode == 1001) {

            // For a contact pick, the chosen contact's _ID is read from the returned URI and its
            // phone rows are then queried; a cancelled pick, a missing URI or a null cursor ends
            // with no change.
            ContentResolver reContentResolverol = activity.getContentResolver();
            if (resultCode == Activity.RESULT_OK) {
                // 得到用户选择的联系人的 uri
                Uri contactData = i.getData();
                if (contactData == null) {
                    return;
                }
                // 查询
                Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);
                if (cursor == null) {
                    return;
                }
                Cursor phones = null;
                try {
                    cursor.moveToFirst();
                    // 得到 id 根据 id 去查询 电话号码
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                    phones = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    if (phones == null) {
                        return;
                    }
                    // 遍历，因为该 id 对应的联系人可能有多个电话号码
                    while (phones.moveToNext()) {
                        String PhoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Each non-empty number goes through fillPhoneNumber in turn, so a contact
                        // with three numbers updates the view three times, with the last number
                        // coming last.
                        if (!TextUtils.isEmpty(PhoneNumber)) {
                            fillPhoneNumber(PhoneNumber);
                        }
                    }
                } finally {
                    // The finally block closes both cursors, including on the early return when
                    // the phone query gives null.
                    cursor.close();
                    if (phones != null) {
                        phones.close();
                    }
                }
            }

        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // For a country pick, the extras replace countryName and phoneCode, which later share
            // calls send.
            countryName = i.getStringExtra("COUNTRY_NAME");
            phoneCode = i.getStringExtra("PHONE_CODE");
            view.showCountry(countryName, phoneCode);
        }

    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case -30: {
                // -30 shows the reply's error text in a dialog whose confirm does nothing.
                Result apiResult = (Result) msg.obj;
                FamilyDialogUtils.m(activity, "", apiResult.error, new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });
                break;
            }
            case 41: {
                // 41 dismisses the loading dialog, closes the screen and posts ShareSuccessEvent
                // on the SDK event bus.
                LoadingDialogUtil2.dismiss();
                activity.finish();
                TuyaSmartSdk.getEventBus().post(new ShareSuccessEvent());
                break;
            }
            case -31: {
                Result apiResult = (Result) msg.obj;
                // -31 expects obj to be a String of two parts joined by "&": parts[0] fills the
                // not-shared message and parts[1] becomes hdId for the help center, so "abc&7"
                // gives "abc" and "7".
                final String[] parts = ((String) apiResult.obj).split("&");
                FamilyDialogUtils.n(activity, "", apiResult.error,
                        activity.getString(ShareStringRes.contact),
                        activity.getString(ShareStringRes.got_it), new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onCancel(Object o) {
                                return true;
                            }

                            @Override
                            public boolean onConfirm(Object o) {
                                Bundle bundle = new Bundle();
                                bundle.putString("hdMsg", String.format(activity.getString(ShareStringRes.not_share_device_to_user), parts[0]));
                                bundle.putInt("hdType", 2);
                                bundle.putString("key", "categorie");
                                bundle.putString("hdId", parts[1]);
                                RouteBuilder builder = new RouteBuilder (activity, "helpCenter");
                                builder.putExtras(bundle);
                                SchemeNavigator.openRoute(builder);
                                return true;
                            }
                        });
                break;
            }
            case 53: {
                // 53 reports the share stat and then closes with result code 101; as the last case
                // it needs no break.
                reportShareEvent();
                activity.setResult(101);
                activity.finish();
            }
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The base presenter is torn down before the model.
        super.onDestroy();
        shareModel.onDestroy();
    }

    public void shareWithMembers(ArrayList<String> devList, String message) {
        String account = view.getAccount();
        // phoneCode stays null until initCountry or a country pick has run.
        String code = phoneCode;
        long gid = ServiceHelper.getCurrentGid();
        if (isPhoneValid(account)) {
            shareModel.shareToUsers(gid, code, account, devList, message);
        }


    }


    public void shareWithFamily(long homeId) {
        String account = view.getAccount();
        String code = phoneCode;
        long gid = ServiceHelper.getCurrentGid();

        if (isPhoneValid(account)) {
            shareModel.shareToAccount(gid, code, account, homeId);
        }


    }

    /**
     * Follows the same flow as the other share methods, but calls shareByCountry with the device
     * list and a false flag.
     */
    public void shareWithRoom(ArrayList<String> devList) {
        String account = view.getAccount();
        String code = phoneCode;
        long gid = ServiceHelper.getCurrentGid();
        if (isPhoneValid(account)) {
            shareModel.shareByCountry(gid, code, account, devList, false);
        }

    }

    public void initCountry() {
        // Saved countryName and phoneCode win; the location is consulted only if either one is
        // empty.
        countryName = KeyValueStore.getString("countryName");
        phoneCode = KeyValueStore.getString("phoneCode");
        if (TextUtils.isEmpty(countryName) || TextUtils.isEmpty(phoneCode)) {
            LocationBean bean = LocationProvider.getInstance(activity).getLocation();
            // Location data is used only when it has a country code and its language matches the
            // app's; otherwise the region check picks China with 86 or the USA with 1.
            if (TextUtils.isEmpty(bean.getCountryCode()) || !TextUtils.equals(bean.getLang(), TyCommonUtil.getLang(activity))) {
                if (StatusBarHelper.isChinaRegion(activity)) {
                    phoneCode = "86";
                    countryName = activity.getString(ResourceIds9.login_China);
                } else {
                    phoneCode = "1";
                    countryName = activity.getString(ResourceIds9.login_USA);
                }
            } else {
                phoneCode = bean.getPhoneCode();
                countryName = bean.getCountryName();
            }
        }
        // The view is updated even when the saved values were used unchanged.
        view.showCountry(countryName, phoneCode);
    }
}
