package com.tuya.smart.scene.condition.view;

/** The timer page of a scene condition: a time picker and the repeat days. */
public interface IConditionTimerView {
    enum TimeMode {
        MODE_12,
        MODE_24
    }

    /** Shows the picker in that clock mode on time ("HH:mm"); isNew for a timer not saved yet. */
    void showTimePicker(TimeMode mode, boolean isNew, String time);

    /** Shows the repeat days of the seven-character mask (Sunday first). */
    void showRepeatDays(String repeatDays);

    int getHour();

    int getMinute();
}
