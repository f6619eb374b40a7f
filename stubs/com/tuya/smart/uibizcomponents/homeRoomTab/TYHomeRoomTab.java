// Stand-in for the vendor UI kit's room tab bar of the classic home list: the pager's room tabs
// (as PagerTab) followed by a "more" button that opens the list's function menu.
package com.tuya.smart.uibizcomponents.homeRoomTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.tab.PagerTab;

public class TYHomeRoomTab extends PagerTab {
    private View.OnClickListener moreListener;

    public TYHomeRoomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoreOnClickListener(View.OnClickListener listener) {
        moreListener = listener;
    }

    /** The room tabs again from the pager's titles, then the "more" button. */
    @Override
    public void refreshTabs() {
        super.refreshTabs();
        TextView more = new TextView(getContext());
        more.setText("\u22EF");
        more.setGravity(Gravity.CENTER);
        more.setOnClickListener(v -> {
            if (moreListener != null) {
                moreListener.onClick(v);
            }
        });
        addView(more, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
}
