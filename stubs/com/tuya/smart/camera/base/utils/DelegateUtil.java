// Stand-in for the camera UI library's row factory (outside library).
package com.tuya.smart.camera.base.utils;

import com.tuya.smart.camera.uiview.adapter.item.ButtonItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.ProgressItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.camera.uiview.adapter.item.TitleItem;

public final class DelegateUtil {
    private DelegateUtil() {
    }

    public static SwitchItem generateSwitchItem(String id, String title, NormaItem.LOCATE locate, boolean checked) {
        SwitchItem item = new SwitchItem();
        fill(item, id, title, locate);
        item.checked = checked;
        return item;
    }

    public static CheckItem generateCheckItem(String id, String title, NormaItem.LOCATE locate, boolean checked) {
        CheckItem item = new CheckItem();
        fill(item, id, title, locate);
        item.checked = checked;
        return item;
    }

    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status, boolean clickable) {
        CheckClickItem item = new CheckClickItem();
        fill(item, id, title, locate);
        item.subTitle = subTitle;
        item.status = status;
        item.clickable = clickable;
        return item;
    }

    /** The same row; this stand-in draws no arrow, so showArrow is not kept. */
    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status, boolean clickable, boolean showArrow) {
        return generateCheckClickItem(id, title, subTitle, locate, status, clickable);
    }

    public static TitleItem generateTitleItem(String id, String title) {
        TitleItem item = new TitleItem();
        fill(item, id, title, NormaItem.LOCATE.SINGLE);
        return item;
    }

    public static ProgressItem generateProgressItem(String id, int progress, String text) {
        ProgressItem item = new ProgressItem();
        fill(item, id, "", NormaItem.LOCATE.SINGLE);
        item.progress = progress;
        item.text = text;
        return item;
    }

    public static SeekBarWithTitleItem generateSeekBarWithTitleItem(String id, String title, int value) {
        SeekBarWithTitleItem item = new SeekBarWithTitleItem();
        fill(item, id, title, NormaItem.LOCATE.SINGLE);
        item.value = value;
        return item;
    }

    public static ButtonItem generateButtonItem(String id, String title) {
        ButtonItem item = new ButtonItem();
        fill(item, id, title, NormaItem.LOCATE.SINGLE);
        return item;
    }

    private static void fill(NormaItem item, String id, String title, NormaItem.LOCATE locate) {
        item.id = id;
        item.title = title;
        item.locate = locate;
    }
}
