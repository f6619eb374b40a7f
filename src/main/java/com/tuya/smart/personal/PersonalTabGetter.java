package com.tuya.smart.personal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.personal.base.activity.message.MessageContainerFragment;

import java.lang.ref.WeakReference;

/**
 * The home screen's "personal" tab: the notifications page, with a red dot on the tab while
 * messages are unread. tabReference holds the latest tab view.
 */
public class PersonalTabGetter extends BaseTabWidget {
    public static WeakReference<TabView> tabReference = new WeakReference<>(null);

    /** The tab's view in the bar: its title and the red dot. */
    public static class TabView extends FrameLayout {
        public final ImageView redPoint;

        public TabView(Context context) {
            super(context);
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setText(R.string.personal_message_tab);
            addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            redPoint = new ImageView(context);
            redPoint.setImageResource(R.drawable.personal_message_red_dot);
            redPoint.setVisibility(GONE);
            addView(redPoint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }

        public void setRedPointViewVisible(boolean visible) {
            redPoint.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public Fragment createFragment() {
        return MessageContainerFragment.newInstance();
    }

    @Override
    public View createIndicatorView(Context context) {
        TabView view = new TabView(context);
        tabReference = new WeakReference<>(view);
        return view;
    }
}
