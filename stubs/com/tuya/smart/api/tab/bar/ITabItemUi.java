// Stand-in for the vendor tab library's tab item view: the title, icon and red dot of one bottom tab.
package com.tuya.smart.api.tab.bar;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ITabItemUi {
    View getContentView();

    void setTitle(String title);

    /** The icon from a normal and a selected drawable resource. */
    void a(int normalRes, int selectedRes);

    default void setIconResource(int normalRes, int selectedRes) {
        a(normalRes, selectedRes);
    }

    void setIconSize(int width, int height);

    void setIconDrawable(Drawable drawable);

    void setIconTintColors(int normalColor, int selectedColor);

    void setRedPointViewVisible(boolean visible);
}
