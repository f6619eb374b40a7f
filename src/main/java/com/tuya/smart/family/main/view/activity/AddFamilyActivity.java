package com.tuya.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.model.IAddFamilyModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddFamilyModel;
import unnamed.BaseActivity;
import unnamed.R;
import unnamed.ToastUtil2;

/**
 * Creates a family from the name typed and the rooms left ticked (result 2001, the new family under
 * "familybean"), or, opened with the action "complete_family" and a "home_id", completes that
 * family's details (result 2002). The rooms offered are AddFamilyModel's, one check box each.
 */
public class AddFamilyActivity extends BaseActivity implements Handler.Callback {
    public IAddFamilyModel model;
    public EditText nameInput;
    public LinearLayout roomList;
    public List<RoomCheckBean> rooms = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_add_family);
        setTitle(R.string.family_manage_add);
        model = new AddFamilyModel(this, new SafeHandler(this));
        nameInput = findViewById(R.id.et_family_name);
        roomList = findViewById(R.id.ll_family_rooms);
        findViewById(R.id.btn_family_save).setOnClickListener(v -> save());
        model.getRoomList();
    }

    public void save() {
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        List<String> roomNames = new ArrayList<>();
        for (RoomCheckBean room : rooms) {
            if (room.checked) {
                roomNames.add(room.name);
            }
        }
        if ("complete_family".equals(getIntent().getAction())) {
            model.Y7(getIntent().getLongExtra("home_id", 0L), name, 0, 0, "", roomNames, false);
        } else {
            model.f9(name, 0, 0, "", roomNames);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case 1:
                rooms = (List<RoomCheckBean>) result.obj;
                for (RoomCheckBean room : rooms) {
                    CheckBox box = new CheckBox(this);
                    box.setText(room.name);
                    box.setChecked(room.checked);
                    box.setOnCheckedChangeListener((view, checked) -> room.checked = checked);
                    roomList.addView(box);
                }
                break;
            case 3:
                setResult(2001, new Intent().putExtra("familybean", (FamilyBean) result.obj));
                finish();
                break;
            case 5:
                setResult(2002);
                finish();
                break;
            default:
                ToastUtil2.showToast(this, result.error);
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }
}
