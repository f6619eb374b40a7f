package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.IntValueHolder;
import unnamed.OperatePresenter;
import unnamed.R;
import unnamed.SceneTracker;

/**
 * How long the chosen state of a condition must last ("conditionWraper", its option chosen): whole
 * minutes up to "maxSeconds", starting at "timeWindow". Save writes the condition with that time
 * window into the scene being edited and closes the option page too.
 */
public class ChooseTimeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_choose_time);
        initToolbar();
        setTitle(getIntent().getStringExtra("title"));
        final ConditionBeanWrapper wrapper = JSON.parseObject(getIntent().getStringExtra("conditionWraper"), ConditionBeanWrapper.class);
        final NumberPicker picker = findViewById(R.id.np_duration);
        picker.setMinValue(1);
        picker.setMaxValue(Math.max(1, getIntent().getIntExtra("maxSeconds", 0) / 60));
        picker.setValue((int) (getIntent().getLongExtra("timeWindow", 60) / 60));
        picker.setFormatter(this::minutesText);
        Button save = findViewById(R.id.btn_save);
        save.setOnClickListener(v -> {
            ConditionExtraInfoBean extraInfo = wrapper.getExtraInfo() == null ? new ConditionExtraInfoBean() : wrapper.getExtraInfo();
            extraInfo.setCalType(getIntent().getStringExtra("condType"));
            extraInfo.setTimeWindow(picker.getValue() * 60L);
            wrapper.setExtraInfo(extraInfo);
            String task = getIntent().getStringExtra("extra_task_data");
            SceneCondition saved = task == null ? null : JSON.parseObject(task, SceneCondition.class);
            OperatePresenter.saveCondition(wrapper, saved, chosenTitle(wrapper) + " " + minutesText(picker.getValue()),
                    getIntent().getStringExtra("extra_scene_id"), getIntent().getIntExtra("extra_condition_temp_id", -1));
            SceneTracker.track();
            TuyaSdk.getEventBus().post(new IntValueHolder(999));
            finish();
        });
    }

    private String minutesText(int minutes) {
        return getString(R.string.scene_duration_minutes).replace("%d", String.valueOf(minutes));
    }

    private static String chosenTitle(ConditionBeanWrapper wrapper) {
        List<Object> keys = wrapper.getRangeKeys();
        int index = keys == null ? -1 : keys.indexOf(wrapper.getChooseKey());
        return index >= 0 && index < wrapper.getRangeValues().size() ? wrapper.getRangeValues().get(index) : String.valueOf(wrapper.getChooseKey());
    }
}
