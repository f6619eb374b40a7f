/*
 * Drives an add-member screen. It gathers the account, nickname, country code and role the user
 * enters, builds a MemberBean from them and passes it to an add-member model; a second model
 * receives members given to saveMemberToHome. Both models are created with the base class's
 * mHandler, and handleMessage turns their result messages into view calls such as loadFinish,
 * error dialogs or onMemberCreated. Either constructor reads homeId, familyName and the rn flag,
 * loads the default country and starts an asynchronous query that fills role, which submitMember
 * needs. handleActivityResult feeds back the picked country, contact phone numbers and scene or
 * room authorisations.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.country.select.api.service.ICountrySelectService;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.family.member.callback.IFamilyMemberDataCallback;
import com.tuya.smart.familymember.model.IAddMemberModel;
import com.tuya.smart.familymember.model.IRightSettingModel;
import com.tuya.smart.familymember.view.IAddMemberView;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.List;

public class AddMemberPresenter extends BasePresenter6 {
    /**
     * Holds the member carried by the last what 4 message in handleMessage; it is null until then,
     * and getMember returns it as is.
     */
    public MemberBean member;
    /**
     * Boxed so that null means loadMemberRole's query has not succeeded yet; submitMember does
     * nothing while it is null.
     */
    public Integer role;
    /**
     * Role given to the new member. It starts at 0, setRole changes it, and both buildMember and
     * submitMember read it.
     */
    public int memberRole = 0;
    public boolean rnMode;
    /**
     * The last writer wins: the default country, then a non-empty bundle value, then a
     * country-picker result. It may stay null if no country service is found, and buildMember then
     * falls back to "86".
     */
    public String countryCode;
    public String countryName;
    /**
     * Starts as "", and submitMember returns early while it stays empty.
     */
    public String account = "";
    public String memberName = "";
    public IAddMemberView view;
    public IAddMemberModel addMemberModel;
    public FamilySettingModelImpl roomAuthModel;
    /**
     * This field and roomAuths below are filled only by an OK result for request 2005 or 2004
     * respectively; otherwise they stay null.
     */
    public List<String> sceneAuthIds = null;
    public List<RoomAuthBean> roomAuths = null;
    /**
     * Stays 0 when the Intent or Bundle lacks "homeId"; loadMemberRole and buildMember use
     * whatever value is here.
     */
    public long homeId = 0;
    public String familyName = "";
    public Context context;

    /**
     * The Intent must be non-null. A missing familyName extra leaves familyName null, replacing
     * its "" default.
     */
    public AddMemberPresenter(Context context, IAddMemberView view, Intent intent) {
        super(context, view);
        this.context = context;
        this.view = view;
        this.homeId = intent.getLongExtra("homeId", 0);
        this.familyName = intent.getStringExtra("familyName");
        this.rnMode = intent.getBooleanExtra("rn", false);
        // Both models get mHandler, so their results arrive in handleMessage.
        this.addMemberModel = new FamilyMemberAddModel(context, mHandler);
        this.roomAuthModel = new FamilySettingModelImpl(context, mHandler);
        // Both loads run last because loadDefaultCountry calls view.showCountryName, so view must already be
        // set.
        loadDefaultCountry();
        loadMemberRole();
    }

    public AddMemberPresenter(Context context, IAddMemberView view, Bundle args) {
        super(context, view);
        this.context = context;
        this.view = view;
        // With a null Bundle the id and flag keep their defaults and neither model is created, so
        // addMember, selectHome, saveMemberToHome and onDestroy need a non-null Bundle.
        if (null != args) {
            this.homeId = args.getLong("homeId", 0);
            this.familyName = args.getString("familyName");
            this.rnMode = args.getBoolean("rn", false);
            this.addMemberModel = new FamilyMemberAddModel(context, mHandler);
            this.roomAuthModel = new FamilySettingModelImpl(context, mHandler);
        }
        // Runs before the bundle check below, so a non-empty countryCode in the bundle overwrites
        // the default instead of being overwritten by it.
        loadDefaultCountry();
        // The country picked in the country list comes back with its code.
        if (null != args && !TextUtils.isEmpty(args.getString("countryCode"))) {
            this.countryCode = args.getString("countryCode");
            // countryName is copied alongside the code and becomes null if the bundle lacks it.
            this.countryName = args.getString("countryName");
        }
        loadMemberRole();
    }

    /**
     * 添加成员
     *
     * @param familyMember 成员
     * @param authRoomIds  成员房间权限列表, 可以为null
     * @param sceneAuthIds 成员场景权限列表, 可以为null
     */
    public void addMember(MemberBean familyMember, List<RoomAuthBean> authRoomIds, List<String> sceneAuthIds) {
        // Role -1 requires an account. With role -1 and a null or empty account, only the error
        // dialog is shown and the model is not called; any other role, or -1 with an account, goes
        // through.
        if (familyMember.getRole() == -1 && TextUtils.isEmpty(familyMember.getAccount())) {
            view.showErrorDialog(context.getString(FamilyStrings.family_custom_member_account_empty),"");
        } else {
            // loadStart is paired with loadFinish in handleMessage's what 3 and what 4 branches.
            view.loadStart();
            this.addMemberModel.addMember(familyMember, authRoomIds, sceneAuthIds);
        }
    }

    /**
     * 指定家庭添加成员
     *
     * @param homeId 家庭homeId
     * @param member 成员信息
     */
    public void saveMemberToHome(long homeId, MemberBean member) {
        // The loading dialog shown here is dismissed only in handleMessage's what 38 and what 39
        // branches.
        LoadingDialogUtils.showLoading(this.context);
        // Overwrites the homeId on the caller's own bean before handing it to a1.
        member.setHomeId(homeId);
        this.roomAuthModel.a1(member);
    }

    public String getFamilyName() {
        return familyName;
    }

    public long getHomeId() {
        return homeId;
    }

    public String getAccount() {
        return account;
    }

    public MemberBean getMember() {
        return member;
    }

    /**
     * Builds a fresh bean from the current field values on each call, so later setAccount or
     * setMemberName calls do not change beans already built.
     */
    public MemberBean buildMember() {
        MemberBean member = new MemberBean();
        // Example: a countryCode of null or "" gives "86"; a countryCode of "44" gives "44".
        String country = "86";
        if (!TextUtils.isEmpty(this.countryCode)) {
            country = this.countryCode;
        }
        member.setMemberName(this.memberName);
        member.setHomeId(this.getHomeId());
        member.setCountryCode(country);
        member.setAccount(this.account);
        member.setRole(this.memberRole);
        // headUrl is always an empty string here.
        member.setHeadUrl("");
        return member;
    }

    public int getRole() {
        return memberRole;
    }

    /**
     * 设置角色
     *
     * @param role         成员的角色
     * @param sceneAuthIds 成员的场景权限
     * @param roomAuthIds  成员的房间权限
     */
    public void setRole(int role, List<String> sceneAuthIds, List<RoomAuthBean> roomAuthIds) {
        this.memberRole = role;
    }

    /**
     * 提交成员信息
     */
    public void submitMember() {
        // Returns without any feedback when no account has been entered.
        if (TextUtils.isEmpty(this.account)) {
            return;
        }
        // role stays null until loadMemberRole's callback succeeds, so an early or failed query
        // makes this a no-op. The last argument is always true here, because the empty-account
        // case returned above.
        if (null != this.role) {
            openRightSetting(this.context, this.getHomeId(), 0, role, memberRole, !TextUtils.isEmpty(this.account));
        }
    }

    public final void loadMemberRole() {
        // Asynchronous, so the constructor returns before role is set. On error, role keeps its
        // previous value and only a log line is written.
        DeviceManagerHolder.getInstance().getMemberUseCase().queryCurrentMember(getHomeId(), new IFamilyMemberDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) {
                role = result.getRole();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e("AddMemberPresenter", "query family member list error " + errorCode + " " + errorMsg);
            }
        });
    }

    /**
     * 选择默认选中的家庭
     */
    public void selectHome(long homeId) {
        // Uses the id passed in, not the presenter's homeId field.
        this.addMemberModel.requestFamilyName(homeId);
    }

    /**
     * 启动国家列表页面
     */
    public void openCountryPicker() {
        //跟踪埋点
        TrackingHelper.trackEvent("login_country");
        // The tracking event is sent before this check, so it is recorded even when context is
        // null and no page opens.
        if (this.context == null) {
            return;
        }
        // Request code 1 is the code handleActivityResult treats as a country pick.
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(this.context, "country_list").setRequestCode(1));
    }

    /**
     * 设置填写的账号
     */
    public void setAccount(String account) {
        this.account = account;
        // A non-empty account passes 1.0f to view.setContentAlpha; an empty or null one passes 0.4f.
        if (!TextUtils.isEmpty(account)) {
            if (this.view != null) {
                this.view.setContentAlpha(1.0f);
            }
        } else if (this.view != null) {
            this.view.setContentAlpha(0.4f);
        }
    }

    /**
     * 设置成员昵称
     */
    public void setMemberName(String name) {
        this.memberName = name;
    }

    /**
     * 处理国家列表选中回调
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // These two checks stand apart from the chain below, so they run first and their results
        // are stored whichever branch follows. An OK result for either needs a non-null data
        // Intent.
        if (requestCode == 2005
                && Activity.RESULT_OK == resultCode) {
            this.sceneAuthIds = data.getStringArrayListExtra("extra_args_scene_auth_ids");
        } else if (requestCode == 2004
                && Activity.RESULT_OK == resultCode) {
            this.roomAuths = data.getParcelableArrayListExtra("extra_args_auth_rooms");
        }

        // Example: request 1 with RESULT_OK and PHONE_CODE "44" sets countryCode to "44" and shows
        // the name with false as the last flag, where loadDefaultCountry passes true.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                this.countryName = data.getStringExtra("COUNTRY_NAME");
                this.countryCode = data.getStringExtra("PHONE_CODE");
                this.view.showCountryName(this.countryName, this.countryCode,false);
            }
        } else if (requestCode == 2001) { //从联系人获取账号
            if (resultCode == Activity.RESULT_OK) {
                ContentResolver reContentResolverol = this.context.getContentResolver();
                Uri contactData = data.getData();
                // A pick without a contact Uri is ignored.
                if (contactData == null) {
                    return;
                }
                // Takes the contact _ID from the first row of the picked contact, then reads every
                // phone row with that CONTACT_ID. Each non-empty number is passed to view.setAccount, so a
                // contact with several numbers produces several calls.
                Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);
                // Declared outside the try so the finally block can close it; it stays null if a
                // step fails before it is assigned.
                Cursor PhoneCur = null;
                try {
                    cursor.moveToFirst();
                    // The contact row's _ID becomes the CONTACT_ID filter for the phone query
                    // below.
                    String _ID = cursor.getString(getColumnIndexOrMinusOne(cursor, ContactsContract.Contacts._ID));
                    PhoneCur = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{_ID}, null);
                    while (PhoneCur.moveToNext()) {
                        String number = PhoneCur.getString(getColumnIndexOrMinusOne(PhoneCur,
                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (!TextUtils.isEmpty(number)) {
                            this.view.setAccount(number);
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (PhoneCur != null) {
                        PhoneCur.close();
                    }
                }
            }
        }
    }

    /**
     * Returns -1 for a null cursor, and Math.max turns any value below -1 into -1. Example: an
     * "_id" column at position 0 gives 0; a missing column gives -1 from getColumnIndex and stays
     * -1.
     */
    public final int getColumnIndexOrMinusOne(Cursor cursor, String columnName) {
        if (cursor == null) return -1;
        return Math.max(cursor.getColumnIndex(columnName), -1);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each handled branch casts msg.obj to Result, so senders of these codes must use that
        // type. Every message, handled or not, is then passed to the base class, whose return
        // value is returned.
        switch (msg.what) {
            // what 3 ends loading, then shows the error text and code in a dialog.
            case 3:
                this.view.loadFinish();
                Result error = (Result) msg.obj;
                this.view.showErrorDialog(error.error, error.errorCode);
                break;
            case 4:
                this.view.loadFinish();
                Result success = (Result) msg.obj;
                // Stores whatever the Result holds. onMemberCreated runs even when it is null, but
                // the HomeChangedEvent and the tracking call need a non-null member.
                member = (MemberBean) success.obj;
                this.view.onMemberCreated(member);
                if (null != member) {
                    TuyaSdk.getEventBus().post(new HomeChangedEvent(member.getHomeId()));
                    FamilyMemberTracker.onMemberAdded(member.getHomeId(), member.getMemberName(),
                            member.getRole(), member.getMemberId(), member.getHeadUrl(), member.getAccount());
                }
                break;
            // what 39 dismisses loading and toasts failed.error through the application context,
            // not through the view.
            case 39:
                LoadingDialogUtils.dismissLoading();
                Result failed = (Result) msg.obj;
                String errorMsg = failed.error;
                ToastUtil2.showToast(ServiceLocator.getApplication(), errorMsg);
                break;
            // what 5 needs a String in result.obj for showShareHelpPage; it leaves the loading
            // state untouched.
            case 5:
                Result result = (Result) msg.obj;
                this.view.showShareHelpPage((String) result.obj);
                break;
            // what 38 expects a Boolean: true lets the view submit the member, false shows the
            // environment-check dialog instead.
            case 38:
                LoadingDialogUtils.dismissLoading();
                Result getAuthResult = (Result) msg.obj;
                if ((Boolean) getAuthResult.obj) {
                    this.view.submitMember();
                } else {
                    this.view.showCheckEnvDialog();
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public IRightSettingModel getRightSettingModel() {
        return this.addMemberModel;
    }

    public final void loadDefaultCountry() {
        // If no service is registered, nothing is set here and countryCode stays null until a
        // bundle value or a picker result fills it.
        ICountrySelectService countrySelectService = (CountrySelectService) ServiceLocator.getServiceManager().findService(CountrySelectService.class.getName());
        if (countrySelectService != null) {
            CountryData cData = countrySelectService.getCountryData(this.context);
            this.countryName = cData.getCountryName();
            this.countryCode = cData.getCountryCode();
            // Passes true as the last flag; the picker-result path passes false.
            this.view.showCountryName(this.countryName, this.countryCode,true);
        }
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then roomAuthModel's own onDestroy.
        super.onDestroy();
        this.roomAuthModel.onDestroy();
    }

    public boolean isRnMode() {
        return rnMode;
    }


}
