// Stand-in for the camera UI library's base settings function (outside library): a function
// keeps its place number on the settings page, is known by its row id, is shown and shows one
// titled row unless it says otherwise; a tap on its row sends its number to the page (which opens
// the page of that number), other operations it does not handle are ignored.
package com.tuya.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public abstract class DevFunc implements ICameraFunc {
    /** Where the function's rows stand on the page. */
    public final int order;

    public DevFunc(int order) {
        this.order = order;
    }

    /** The row id this function's rows and operations carry. */
    public String dynamicTypeName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getId() {
        return dynamicTypeName();
    }

    /** Shown unless the function says otherwise. */
    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        NormaItem item = new NormaItem();
        item.id = getId();
        item.title = context.getString(getNameResId());
        item.locate = NormaItem.LOCATE.SINGLE;
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(item);
        return items;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean value, Handler handler) {
        if (type == OPERATE_TYPE.CLICK && handler != null) {
            handler.sendEmptyMessage(order);
        }
    }
}
