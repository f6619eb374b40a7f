/*
 * View for a multi-device link screen that keeps and refreshes a current position.
 */
package com.tuya.smart.control.view;

import com.tuya.smart.android.mvp.view.IView;

public interface IMultiDevLink2View extends IView {
    public void notifyDataChanged();
    public void setCurrentPosition(int position);
    public int getCurrentPosition();
}
