/*
 * Drives a screen that links an account to a home member. It reads the home and member ids from
 * the launching intent, keeps the selected country, and forwards invite, member-list and removal
 * requests to LinkAccountModelImpl. The model is built with the presenter's handler, and
 * handleMessage turns its messages into view calls: code 1 means linked, 0 means failed, 2
 * delivers the member list and 4 delivers a single member. The country comes first from the
 * country service and can later be replaced by a country-picker result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.country.select.api.service.ICountrySelectService;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.familymember.model.ILinkAccountModel;
import com.tuya.smart.familymember.model.IRightSettingModel;
import com.tuya.smart.familymember.view.ILinkAccountView;

import java.util.List;

public class LinkAccountPresenter extends BasePresenter6 {
    public ILinkAccountModel linkAccountModel;
    public ILinkAccountView linkAccountView;

    public Context context;
    public long memberId;
    public long homeId;

    public String countryCode;
    public String countryName;

    public LinkAccountPresenter(Activity activity,ILinkAccountView iLinkAccountView) {
        super(activity,iLinkAccountView);
        this.context = activity;
        Intent intent = activity.getIntent();
        // A value of -1 marks a missing extra. loadMembers checks homeId against it, but memberId
        // is passed on unchecked.
        homeId = intent.getLongExtra("homeId",-1L);
        memberId = intent.getLongExtra("memberId",-1L);
        linkAccountModel = new LinkAccountModelImpl(activity,mHandler);
        this.linkAccountView = iLinkAccountView;
    }

    public void loadCountry() {
        // The service is looked up by class name. If it is absent, nothing is shown and the
        // country fields stay null, so inviteMember uses its fallback code.
        ICountrySelectService countrySelectService = (CountrySelectService) ServiceLocator.getServiceManager().findService(CountrySelectService.class.getName());
        if (countrySelectService != null) {
            CountryData countryData = countrySelectService.getCountryData(context);
            this.countryName = countryData.getCountryName();
            this.countryCode = countryData.getCountryCode();
            // Passes true here, while onCountryResult passes false.
            linkAccountView.showCountry(this.countryName,this.countryCode,true);
        }
    }

    /**
     *
     * @param account 手机号或邮箱地址
     * @param memberRole 成员角色
     * @param roomInfos 房间管理权限
     */
    public void inviteMember(String account,int memberRole, List<RoomAuthBean> roomInfos, List<String> dpCodes) {

        if (TextUtils.isEmpty(account)) {
            ToastUtil2.showToast(context, context.getString(R.string.account_not_empty));
            return;
        }

        // Uses a fixed fallback code when no country was loaded or picked.
        String code = !TextUtils.isEmpty(countryCode) ? countryCode : "86";
        if (memberRole == -1 && TextUtils.isEmpty(account)) {
            linkAccountView.onLinkFailed( context.getString(R.string.family_custom_member_account_empty),"");
            return;
        }
        // loadStart here is matched by loadFinish in handleMessage for codes 1 and 0. Codes 2 and
        // 4 do not call loadFinish.
        linkAccountView.loadStart();
        linkAccountModel.linkAccount(homeId,memberId,code,account,memberRole, roomInfos, dpCodes);
    }

    public void loadMembers() {
        if (homeId != -1L) {
            linkAccountModel.loadMembers(homeId);
        }
    }

    public void removeMember(long memberId) {
        linkAccountModel.removeMember(memberId);
    }


    public void onCountryResult(int requestCode, int resultCode, Intent data) {
        // Accepts only request code 1 with RESULT_OK, and reads the name and phone code from the
        // result extras.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            countryName = data.getStringExtra("COUNTRY_NAME");
            countryCode = data.getStringExtra("PHONE_CODE");
            linkAccountView.showCountry(this.countryName,this.countryCode,false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Every message, handled here or not, is also passed to super.handleMessage, and its
        // return value is returned.
        switch (msg.what) {
            case 1:
                linkAccountView.loadFinish();
                linkAccountView.onAccountLinked((String) ((Result)msg.obj).obj);
                break;
            case 0:
                linkAccountView.loadFinish();
                Result inviteFailResult = (Result) msg.obj;
                linkAccountView.onLinkFailed(inviteFailResult.error, inviteFailResult.errorCode);
                break;
            case 2:
                Result membersResult = (Result) msg.obj;
                linkAccountView.showMembers((String) membersResult.obj);
                break;
            case 4: {
                Result single = (Result) msg.obj;
                linkAccountView.showMember((MemberBean)single.obj);
            }
        }

        return super.handleMessage(msg);
    }

    @Override
    public IRightSettingModel getRightSettingModel() {
        // Returns the same link model, so the base presenter's right-setting operations act on it.
        return linkAccountModel;
    }
}
