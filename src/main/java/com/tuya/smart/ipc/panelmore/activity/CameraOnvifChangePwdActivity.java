package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.common.utils.SafeHandler;

import java.util.HashMap;
import java.util.Map;

import unnamed.CameraOnvifPwdModel;
import unnamed.StringRes10;
import unnamed.R;
import unnamed.ToastUtil2;

/**
 * The camera's ONVIF password page: the new password, typed twice, is sent to the camera; the page
 * closes with RESULT_OK once the camera took it.
 */
public class CameraOnvifChangePwdActivity extends AppCompatActivity {
    public CameraOnvifPwdModel model;
    public EditText password;
    public EditText confirm;

    public final SafeHandler handler = new SafeHandler(msg -> {
        if (msg.what == 1) {
            setResult(RESULT_OK);
            finish();
        } else if (msg.what == 2) {
            ToastUtil2.showToast(this, getString(R.string.fail));
        }
        return true;
    });

    /** forResult: opened when ONVIF was turned on before its first password was changed; the page answers RESULT_OK either way. */
    public static Intent newIntent(Context context, String devId, boolean forResult) {
        Intent intent = new Intent(context, CameraOnvifChangePwdActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringRes10.ipc_settings_onvif_change_pwd);
        model = new CameraOnvifPwdModel(this, getIntent().getStringExtra("extra_camera_uuid"), handler);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        password = field();
        confirm = field();
        Button save = new Button(this);
        save.setText(R.string.save);
        save.setOnClickListener(v -> save());
        page.addView(password);
        page.addView(confirm);
        page.addView(save);
        setContentView(page);
    }

    private EditText field() {
        EditText field = new EditText(this);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return field;
    }

    public void save() {
        String pwd = password.getText().toString();
        if (TextUtils.isEmpty(pwd) || !pwd.equals(confirm.getText().toString())) {
            ToastUtil2.showToast(this, getString(R.string.fail));
            return;
        }
        Map<String, String> request = new HashMap<>();
        request.put("pwd", pwd);
        model.changePassword(request);
    }

    @Override
    protected void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
