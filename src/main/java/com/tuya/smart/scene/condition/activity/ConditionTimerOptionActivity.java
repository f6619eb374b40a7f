package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.text.DateFormatSymbols;

import unnamed.BaseActivity;
import unnamed.R;

/**
 * The repeat days of a timer condition: the seven days (Monday first, as the scene editor keeps them) of the mask
 * "extra_choose_day_mode" ticked; Save returns the new mask as "extra_choose_day".
 */
public class ConditionTimerOptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_timer_days);
        initToolbar();
        final ListView days = findViewById(R.id.lv_days);
        String[] names = new DateFormatSymbols().getWeekdays();
        days.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice,
                new String[]{names[2], names[3], names[4], names[5], names[6], names[7], names[1]}));
        String mask = getIntent().getStringExtra("extra_choose_day_mode");
        for (int i = 0; mask != null && i < mask.length() && i < 7; i++) {
            days.setItemChecked(i, mask.charAt(i) == '1');
        }
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            StringBuilder chosen = new StringBuilder();
            for (int i = 0; i < 7; i++) {
                chosen.append(days.isItemChecked(i) ? '1' : '0');
            }
            setResult(RESULT_OK, new Intent().putExtra("extra_choose_day", chosen.toString()));
            finish();
        });
    }
}
