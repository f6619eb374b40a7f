package com.tuya.smart.familymember.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.familymember.view.ILinkAccountView;

import unnamed.BaseActivity;
import unnamed.LinkAccountPresenter;
import unnamed.LoadingDialogUtils;
import unnamed.R;
import unnamed.ToastUtil2;

/**
 * Links an account (of the country shown) to a family member that has none ("homeId", "memberId",
 * "memberName", "isAdmin", "memberRole") through LinkAccountPresenter. Save links it in the cloud
 * and hands the account back with result code 4.
 */
public class LinkedAccountActivity extends BaseActivity implements ILinkAccountView {
    private LinkAccountPresenter presenter;
    private TextView countryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_linked_account);
        initToolbar();
        setTitle(getIntent().getStringExtra("memberName"));
        countryText = findViewById(R.id.tv_country);
        EditText accountEdit = findViewById(R.id.et_account);
        presenter = new LinkAccountPresenter(this, this);
        presenter.loadCountry();
        setDisplayRightRedSave(v -> {
            String account = accountEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(account)) {
                presenter.inviteMember(account, getIntent().getIntExtra("memberRole", 0), null, null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onCountryResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showCountry(String countryName, String countryCode, boolean isDefault) {
        countryText.setText(countryName + " +" + countryCode);
    }

    @Override
    public void onLinkFailed(String error, String errorCode) {
        ToastUtil2.showToast(this, error);
    }

    @Override
    public void loadStart() {
        LoadingDialogUtils.showLoading(this, "");
    }

    @Override
    public void loadFinish() {
        LoadingDialogUtils.hide();
    }

    @Override
    public void onAccountLinked(String account) {
        setResult(4, new Intent().putExtra("account", account)
                .putExtra("isAdmin", getIntent().getBooleanExtra("isAdmin", false))
                .putExtra("memberRole", getIntent().getIntExtra("memberRole", 0)));
        finish();
    }

    /** This screen lists no members. */
    @Override
    public void showMembers(String members) {
    }

    /** This screen shows no other member. */
    @Override
    public void showMember(MemberBean member) {
    }
}
