// Stand-in for the vendor UI kit's value-view contract (the value pickers of a scene condition):
// the value shown, its text, and a listener told of each change.
package com.tuya.smart.uispecs.component.iview;

public interface IValueView {
    void setCurrentValue(int value);

    int getCurrentValue();

    String getFormatString();

    void setOnChangeListener(OnChangeListener listener);

    interface OnChangeListener {
        void Ib(int value);
    }
}
