package unnamed;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/** A gap between groups of menu rows: its height in dp and its colour resource. */
public class MenuSpaceItem implements IUIItemBean {
    public int height;
    public int color;

    public void setHeight(int height) {
        this.height = height;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
