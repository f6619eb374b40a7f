/*
 * Contract that receives the grid of icon choices for display.
 */
package com.tuya.device.base.info.view;

import com.tuya.device.base.info.bean.ChooseIconGridData;

import java.util.ArrayList;

public interface IIconChooseView {

    void showIcons(ArrayList<ChooseIconGridData> chooseIconGridDataList);

}
