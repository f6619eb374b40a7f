// Stand-in for the UI-spec library's single-choice content of a dialog page: the items and the
// chosen index.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeSingleChooseBean extends AbsContentTypeViewBean {
    private String[] items;
    private int chooseItem;

    public String[] getItems() { return items; }
    public void setItems(String[] items) { this.items = items; }
    public int getChooseItem() { return chooseItem; }
    public void setChooseItem(int chooseItem) { this.chooseItem = chooseItem; }
}
