package com.tuya.smart.camera.uiview.tab;

/** The camera preview's tab bar contract: a tap on a tab reaches the listener as the tab's view id. */
public class TabViewLayout {
    public interface OnItemButtonClickListener {
        void onItemButtonClick(int id);
    }
}
