package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/** The title of a section of the settings page, shown when the section has something. */
public class SectionHeaderFunc extends DevFunc {
    public final String typeName;
    public final int titleResId;
    public final boolean support;

    public SectionHeaderFunc(String typeName, int titleResId) {
        this(typeName, titleResId, true);
    }

    public SectionHeaderFunc(String typeName, int titleResId, boolean support) {
        super(0);
        this.typeName = typeName;
        this.titleResId = titleResId;
        this.support = support;
    }

    @Override
    public String dynamicTypeName() {
        return typeName;
    }

    @Override
    public int getNameResId() {
        return titleResId;
    }

    @Override
    public boolean isSupport() {
        return support;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        NormaItem item = new NormaItem();
        item.id = getId();
        item.title = context.getString(titleResId);
        item.locate = NormaItem.LOCATE.START;
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(item);
        return items;
    }
}
