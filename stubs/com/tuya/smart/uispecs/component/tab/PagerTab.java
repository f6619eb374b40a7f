// Stand-in for the vendor UI kit's tab strip: one text tab per page title of the pager it is bound
// to, each with a red dot that can be shown; a tap on a tab shows its page and is reported to the
// listener, the current page's tab is selected.
package com.tuya.smart.uispecs.component.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class PagerTab extends LinearLayout {
    public interface OnItemTabClickListener {
        void onItemTabClick(int position);
    }

    private ViewPager pager;
    private OnItemTabClickListener listener;

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager pager) {
        this.pager = pager;
        refreshTabs();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setOnItemTabClickListener(OnItemTabClickListener listener) {
        this.listener = listener;
    }

    /** Builds the tabs again from the pager's page titles. */
    public void refreshTabs() {
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                pager.setCurrentItem(page);
                if (listener != null) {
                    listener.onItemTabClick(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(pager.getCurrentItem());
    }

    /** The red dot is a red circle after the tab's title. */
    public void showRedDot(int position) {
        if (position < getChildCount()) {
            android.graphics.drawable.ShapeDrawable dot = new android.graphics.drawable.ShapeDrawable(new android.graphics.drawable.shapes.OvalShape());
            dot.getPaint().setColor(0xFFE5352B);
            dot.setIntrinsicWidth(16);
            dot.setIntrinsicHeight(16);
            ((TextView) getChildAt(position)).setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
        }
    }

    public void hideRedDot(int position) {
        if (position < getChildCount()) {
            ((TextView) getChildAt(position)).setCompoundDrawables(null, null, null, null);
        }
    }

    /** Shows the page and selects its tab. */
    public void onPageSelected(int position) {
        if (position < getChildCount()) {
            pager.setCurrentItem(position);
            select(position);
        }
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
