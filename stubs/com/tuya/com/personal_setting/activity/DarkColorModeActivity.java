// Stand-in for the personal-settings module's dark-mode screen: the three looks (dark, normal,
// follow the system) as radio buttons over the app's DarkColorModeModel.
package com.tuya.com.personal_setting.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tuya.smart.android.common.utils.SafeHandler;

import unnamed.BaseActivity;
import unnamed.DarkColorModeModel;
import unnamed.R;

public class DarkColorModeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DarkColorModeModel model = new DarkColorModeModel(this, new SafeHandler());
        RadioGroup group = new RadioGroup(this);
        int[] titles = {R.string.ty_dark_mode_on, R.string.ty_dark_mode_off, R.string.ty_dark_mode_follow_system};
        for (int i = 0; i < titles.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(i + 1);
            button.setText(titles[i]);
            group.addView(button);
        }
        group.check(model.H2());
        group.setOnCheckedChangeListener((g, mode) -> {
            if (mode == 1) {
                model.B4();
            } else if (mode == 2) {
                model.x9();
            } else {
                model.w5();
            }
        });
        setContentView(group);
    }
}
