/*
 * Holds a list row's title, subtitle, position and extras behind the IUIItemBean interface. The
 * tag accessors reuse the subtitle field instead of keeping a separate one.
 */
package unnamed;

import android.os.Bundle;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

public abstract class UiItemBean implements IUIItemBean {
    public Bundle extras;
    public int position;
    public String subtitle;
    public String title;

    public Bundle getExtras() {
        return this.extras;
    }

    public int getPosition() {
        return this.position;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The row's menu tag, which the rows keep in the subtitle. */
    public String getTag() {
        return this.subtitle;
    }

    /**
     * Overwrites the subtitle, so setTag and setSubtitle share one value, and whichever runs last
     * is what both getSubtitle and getTag return.
     */
    public void setTag(String tag) {
        this.subtitle = tag;
    }
}
