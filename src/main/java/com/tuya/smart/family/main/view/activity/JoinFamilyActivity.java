package com.tuya.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import unnamed.BaseActivity;
import unnamed.FamilyBusiness;
import unnamed.R;
import unnamed.ToastUtil2;

/**
 * The "join_family" page: the user enters the invitation code a home's admin shared, the code is
 * looked up, the user joins that home, and the home's name goes back to the caller with
 * RESULT_JOINED.
 */
public class JoinFamilyActivity extends BaseActivity {
    public static final int RESULT_JOINED = 2002;

    private final FamilyBusiness business = new FamilyBusiness();
    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_join_family);
        initToolbar();
        setTitle(getString(R.string.family_join_title));
        setDisplayHomeAsUpEnabled();
        codeInput = findViewById(R.id.et_invitation_code);
        findViewById(R.id.btn_join_family).setOnClickListener(v -> join());
    }

    @Override
    public String getPageName() {
        return "JoinFamilyActivity";
    }

    private void join() {
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil2.showToast(this, R.string.family_join_code_empty);
            return;
        }
        business.getInvitationCode(code, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                ToastUtil2.showToast(JoinFamilyActivity.this, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject home, String apiName) {
                business.addMemberByCode(code, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        ToastUtil2.showToast(JoinFamilyActivity.this, bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        setResult(RESULT_JOINED, new Intent().putExtra("homeName", home.getString("name")));
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        business.onDestroy();
    }
}
