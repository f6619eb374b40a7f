package com.tuya.smart.family.main.view.api.view;

import com.tuya.smart.family.bean.FamilyBean;

import java.util.List;

/** The family management screen as its presenter drives it: the family list and the open family's settings. */
public interface IFamilyManageView {
    void showFamilyList(List<FamilyBean> familyList);

    /** The detail of a family the user picked, with the number of families listed. */
    void showFamilySetting(FamilyBean familyBean, int familyListSize);

    int getFamilyCount();

    /** Opens the form completing a family's details. */
    void onCompleteFamilyClick(FamilyBean familyBean);
}
