// Stand-in for the vendor UI kit's operator-picker view contract (the comparison operator of a
// scene condition): the selected position, a selection listener and the theme colour.
package com.tuya.smart.uispecs.component.iview;

public interface IOperatorView {
    void setCurrentPosition(int position);

    int getCurrentPosition();

    void setOnSelectListener(OnSelectListener listener);

    void setBackgroundThemeColor(int color);

    interface OnSelectListener {
    }
}
