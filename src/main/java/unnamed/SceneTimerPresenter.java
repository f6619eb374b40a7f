/*
 * Runs a screen that creates or edits a timer condition of the scene held in SceneCacheManager.
 * The constructor sets defaults (the time now and the repeat string "1111111"), replaces them from
 * the existing condition when the launch intent names a valid index, and shows them through the
 * view. openDayPicker and onActivityResult pass the repeat days to a picker screen and back under
 * request code 1001. saveTimer reads the hour and minute from the view and builds a new timer
 * condition with the home time zone, or the device zone when none is stored. It then writes that
 * condition back to the cache.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.TimerRule;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.condition.activity.ConditionTimerOptionActivity;
import com.tuya.smart.scene.condition.view.IConditionTimerView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class SceneTimerPresenter extends BasePresenter {
    public final String sceneId;
    public int conditionIndex;
    public SceneCondition condition;
    public IConditionTimerView view;

    /**
     * Seven-character repeat string. This default is replaced by the loops value of an edited
     * condition or by the picker's result.
     */
    public String repeatDays = "1111111";
    public boolean isNewTimer = true;
    public String time = "";

    public Activity activity;

    public SceneTimerPresenter(Activity activity, IConditionTimerView view) {
        this.activity = activity;
        this.view = view;
        // The current time is formatted in the home time zone when one is stored, otherwise in the
        // device's default zone.
        String timezoneId = PreferencesUtil.getString("homeTimezone");
        if (TextUtils.isEmpty(timezoneId)) {
            time = new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            TimeZone homeTimezone = TimeZone.getTimeZone(timezoneId);
            simpleDateFormat.setTimeZone(homeTimezone);
            time = simpleDateFormat.format(System.currentTimeMillis());
        }
        Intent intent = activity.getIntent();
        sceneId = intent.getStringExtra("extra_scene_id");
        // -1 means no index was passed, which leaves condition null and the screen in new-timer
        // mode.
        conditionIndex = intent.getIntExtra("extra_condition_temp_id", -1);
        if (conditionIndex > -1) {
            // The index is used only if the cached scene and its condition list exist and the list
            // is long enough. Otherwise condition stays null.
            if (SceneCacheManager.getInstance().getCurrentScene() != null && SceneCacheManager.getInstance().getCurrentScene().getConditions() != null && SceneCacheManager.getInstance().getCurrentScene().getConditions().size() > conditionIndex) {
                condition = SceneCacheManager.getInstance().getCurrentScene().getConditions().get(conditionIndex);
            }
        }
        if (condition != null) {
            isNewTimer = false;
            List exList = condition.getExpr();
            if (exList != null && exList.size() > 0) {
                // Only the first expression is read. Its loops and time entries overwrite the
                // defaults, and either may come back null if the map lacks it.
                Map expr = (Map) exList.get(0);
                repeatDays = (String) expr.get("loops");
                time = (String) expr.get("time");
            }

        }

        refreshTimeMode();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code that openDayPicker uses. A cancelled result, or any other
        // result, leaves the repeat days unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            this.repeatDays = data.getStringExtra("extra_choose_day");
            view.showRepeatDays(repeatDays);
            isNewTimer = false;
        }
    }

    public void openDayPicker() {
        Intent newIntent = new Intent(activity, ConditionTimerOptionActivity.class);
        newIntent.putExtra("extra_choose_day_mode", repeatDays);
        ActivityNavigator2.startActivityForResult(activity, newIntent, 1001, 0, false);
    }

    public final void refreshTimeMode() {
        // Both branches show the same repeat days. Only the picker mode follows what
        // StatusBarHelper reports about the 12-hour format.
        if (StatusBarHelper.is12HourFormat(activity)) {
            this.view.showTimePicker(IConditionTimerView.TimeMode.MODE_12, isNewTimer, time);
            this.view.showRepeatDays(this.repeatDays);
        } else {
            this.view.showTimePicker(IConditionTimerView.TimeMode.MODE_24, isNewTimer, time);
            this.view.showRepeatDays(this.repeatDays);
        }
    }

    public void saveTimer() {
        // This local time hides the field of the same name and is rebuilt from the picker, so the
        // field's value plays no part in saving.
        String time = StatusBarHelper.padTwoDigits(view.getHour()) + ":" + StatusBarHelper.padTwoDigits(view.getMinute());
        String timezoneId = PreferencesUtil.getString("homeTimezone");
        SceneCondition conditionBean = null;
        // Without a stored home zone, the rule gets the device zone id and a date from
        // getTimerDate. With one, both the zone and the date use that zone.
        if (TextUtils.isEmpty(timezoneId)) {
            conditionBean = SceneCondition.createTimerCondition(time
                    , activity.getString(R.string.timer)
                    , "timer",
                    TimerRule.newInstance(TimeZone.getDefault().getID(),
                            repeatDays,
                            time,
                            SceneTaskUtils.getTimerDate(repeatDays,time)));
        } else {
            conditionBean = SceneCondition.createTimerCondition(time
                    , activity.getString(R.string.timer)
                    , "timer",
                    TimerRule.newInstance(timezoneId, repeatDays, time, SceneTaskUtils.getTimerDateInZone(repeatDays, time, timezoneId)));
        }
        conditionBean.setIconUrl("");
        // An edited condition's id is carried onto the new bean, while a new timer has none to
        // carry.
        if (condition != null && !TextUtils.isEmpty(condition.getId())) {
            conditionBean.setId(condition.getId());
        }
        // conditionIndex is passed through exactly as read from the intent, including -1.
        SceneCacheManager.getInstance().updateCondition(sceneId, conditionBean, conditionIndex);
        // The second argument is true when no scene id was passed.
        SceneTracker.trackSave(conditionIndex, TextUtils.isEmpty(sceneId));
        SceneTracker.report();
    }
}
