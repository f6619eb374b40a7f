// Stand-in for the message library's do-not-disturb period editor: start and end time, the days
// of the week, saved to the cloud through the SDK's message instance (the device choice is not
// rebuilt: a period covers the user's device alarms). With the extra period it edits that one.
// Opened on the first entry (EXTRA_DEVICE_ALARM_NODISTURB_FIRST) it also turns do-not-disturb on
// and answers 1111, else RESULT_OK.
package com.tuya.smart.message.base.activity.nodisturb;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.text.DateFormatSymbols;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.NoDisturbController;
import unnamed.R;
import unnamed.ToastUtil;

public class NoDisturbSettingActivity extends BaseActivity {
    public static final String EXTRA_PERIOD = "nodisturb_period";

    private TimePicker start;
    private TimePicker end;
    private final CheckBox[] days = new CheckBox[7];
    private DeviceAlarmNotDisturbVO period;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        period = (DeviceAlarmNotDisturbVO) getIntent().getSerializableExtra(EXTRA_PERIOD);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        start = new TimePicker(this);
        end = new TimePicker(this);
        start.setId(R.id.nodisturb_start_time);
        end.setId(R.id.nodisturb_end_time);
        start.setIs24HourView(true);
        end.setIs24HourView(true);
        page.addView(start);
        page.addView(end);
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            days[i] = new CheckBox(this);
            days[i].setText(weekdays[i + 1]);
            page.addView(days[i]);
        }
        if (period != null) {
            show(start, period.getStartTime());
            show(end, period.getEndTime());
            for (int i = 0; i < 7; i++) {
                days[i].setChecked(period.getLoops().charAt(i) == '1');
            }
        }
        Button save = new Button(this);
        save.setId(R.id.nodisturb_save);
        save.setText(R.string.save);
        save.setOnClickListener(v -> save());
        page.addView(save);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
    }

    private static void show(TimePicker picker, String time) {
        picker.setHour(Integer.parseInt(time.substring(0, 2)));
        picker.setMinute(Integer.parseInt(time.substring(3, 5)));
    }

    private static String time(TimePicker picker) {
        return String.format(Locale.ROOT, "%02d:%02d", picker.getHour(), picker.getMinute());
    }

    private void save() {
        ITuyaMessage message = NoDisturbController.getMessageService();
        if (message == null) {
            return;
        }
        DeviceAlarmNotDisturbVO vo = new DeviceAlarmNotDisturbVO();
        if (period != null) {
            vo.setId(period.getId());
        }
        vo.setStartTime(time(start));
        vo.setEndTime(time(end));
        StringBuilder loops = new StringBuilder();
        for (CheckBox day : days) {
            loops.append(day.isChecked() ? '1' : '0');
        }
        vo.setLoops(loops.toString());
        message.saveDnd(vo, new ITuyaDataCallback<DeviceAlarmNotDisturbVO>() {
            @Override
            public void onSuccess(DeviceAlarmNotDisturbVO saved) {
                if (!getIntent().getBooleanExtra("EXTRA_DEVICE_ALARM_NODISTURB_FIRST", false)) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                message.setDndEnabled(true, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.showToast(NoDisturbSettingActivity.this, error);
                    }

                    @Override
                    public void onSuccess() {
                        setResult(1111);
                        finish();
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showToast(NoDisturbSettingActivity.this, errorMessage);
            }
        });
    }
}
