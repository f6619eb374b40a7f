package com.tuya.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.tuya.smart.family.domainapi.usecase.IFamilyUseCase;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.FamilyUseCaseFactory;
import unnamed.LoadingDialogUtils;
import unnamed.R;
import unnamed.ToastUtil2;

/**
 * Creates a family from the name typed (result 2001, the new family under "familybean"), or, opened
 * with the action "complete_family" and a "home_id", completes that family's details (result 2002).
 */
public class AddFamilyActivity extends BaseActivity {
    public IFamilyUseCase familyUseCase;
    public EditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_add_family);
        familyUseCase = FamilyUseCaseFactory.getInstance().getFamilyUseCase();
        nameInput = findViewById(R.id.et_family_name);
        findViewById(R.id.btn_family_save).setOnClickListener(v -> save());
    }

    public void save() {
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        final boolean complete = "complete_family".equals(getIntent().getAction());
        CreateFamilyRequestBean request = new CreateFamilyRequestBean(name, 0, 0, "", new ArrayList<String>());
        IFamilyDataCallback<BizResponseData<FamilyBean>> callback = new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                LoadingDialogUtils.hideLoading();
                if (complete) {
                    setResult(2002);
                } else {
                    setResult(2001, new Intent().putExtra("familybean", result.data));
                }
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LoadingDialogUtils.hideLoading();
                ToastUtil2.showToast(AddFamilyActivity.this, errorMsg);
            }
        };
        LoadingDialogUtils.showLoading(this);
        if (complete) {
            familyUseCase.updateFamily(getIntent().getLongExtra("home_id", 0L), request, callback);
        } else {
            familyUseCase.createFamily(request, callback);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        familyUseCase.onDestroy();
    }
}
