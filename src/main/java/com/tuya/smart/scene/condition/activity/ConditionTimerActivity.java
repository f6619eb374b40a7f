package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tuya.smart.scene.condition.view.IConditionTimerView;

import unnamed.BaseActivity;
import unnamed.ConditionExprFormatter;
import unnamed.R;
import unnamed.SceneTimerPresenter;

/**
 * The timer page of a scene condition (SceneTimerPresenter): a time and the repeat days (a tap
 * opens the day page); Save writes the timer into the scene being edited and closes the page.
 */
public class ConditionTimerActivity extends BaseActivity implements IConditionTimerView {
    private SceneTimerPresenter presenter;
    private TimePicker timePicker;
    private TextView repeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_condition_timer);
        initToolbar();
        setTitle(R.string.timer);
        timePicker = findViewById(R.id.tp_time);
        repeat = findViewById(R.id.tv_repeat);
        presenter = new SceneTimerPresenter(this, this);
        repeat.setOnClickListener(v -> presenter.openDayPicker());
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            presenter.saveTimer();
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showTimePicker(TimeMode mode, boolean isNew, String time) {
        timePicker.setIs24HourView(mode == TimeMode.MODE_24);
        String[] parts = time.split(":");
        timePicker.setHour(Integer.parseInt(parts[0]));
        timePicker.setMinute(Integer.parseInt(parts[1]));
    }

    @Override
    public void showRepeatDays(String repeatDays) {
        repeat.setText(ConditionExprFormatter.formatLoops(repeatDays));
    }

    @Override
    public int getHour() {
        return timePicker.getHour();
    }

    @Override
    public int getMinute() {
        return timePicker.getMinute();
    }
}
