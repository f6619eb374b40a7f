package com.tuya.smart.familymember.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.sdk.api.IResultCallback;

import unnamed.BaseActivity;
import unnamed.R;
import unnamed.ToastUtil2;

/**
 * Links an account (in the user's country) to a family member that has none ("memberId",
 * "memberName", "isAdmin", "memberRole"). Save links it in the cloud and hands the account back
 * with result code 4.
 */
public class LinkedAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_linked_account);
        initToolbar();
        setTitle(getIntent().getStringExtra("memberName"));
        EditText accountEdit = findViewById(R.id.et_account);
        setDisplayRightRedSave(v -> {
            String account = accountEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(account)) {
                link(account);
            }
        });
    }

    private void link(final String account) {
        final boolean isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        final int memberRole = getIntent().getIntExtra("memberRole", 0);
        User user = TuyaHomeSdk.getUserInstance().getUser();
        MemberWrapperBean bean = new MemberWrapperBean.Builder()
                .setMemberId(getIntent().getLongExtra("memberId", 0))
                .setCountryCode(user == null ? null : user.getPhoneCode())
                .setAccount(account)
                .setAdmin(isAdmin)
                .setRole(memberRole)
                .build();
        TuyaHomeSdk.getMemberInstance().updateMember(bean, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil2.showToast(LinkedAccountActivity.this, errorMsg);
            }

            @Override
            public void onSuccess() {
                setResult(4, new Intent().putExtra("account", account).putExtra("isAdmin", isAdmin).putExtra("memberRole", memberRole));
                finish();
            }
        });
    }
}
