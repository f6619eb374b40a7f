/*
 * View contract for editing a scene's extra details: it shows a title, loading state and dialogs,
 * toggles the condition, task and repeat sections, and reports the entered name and editability.
 */
package com.tuya.smart.scene.edit.view;

public interface ISceneExtensionInfoView {

    void showTitle(String name);

    void showLoading();

    void setSaveEnabled(boolean b);

    void setConditionVisible(boolean b);

    boolean isEditable();

    void setTaskVisible(boolean b);

    void setButtonsEnabled(boolean b, boolean b1);

    String getSceneName();

    void setRepeatVisible(boolean b);

    void setItemState(int position, boolean isSelected);

    void showDialog(String title, String message);
}
