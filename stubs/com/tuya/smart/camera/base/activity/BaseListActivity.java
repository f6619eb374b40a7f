// Stand-in for the camera UI library's settings-list screen (outside library): a titled list of
// rows (switches, choices, rows that open a page, spacers) that reports taps to the subclass.
package com.tuya.smart.camera.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.ButtonItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;

import java.util.List;

public abstract class BaseListActivity extends BaseCameraActivity implements IBaseListView {
    protected LinearLayout mList;

    public abstract String getActivityTitle();

    public abstract void onChecked(String id, boolean checked);

    public abstract void onSwitched(String id, boolean checked);

    public abstract void onClick(String id);

    /** A slider row was moved to progress. */
    public void onProgressChanged(String id, int progress) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mList);
        // The page's notice line (image quality pages show it), hidden until a page asks for it.
        TextView notice = new TextView(this);
        notice.setId(unnamed.R.id.image_quality_notice);
        notice.setVisibility(View.GONE);
        mList.addView(notice);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        mList.addView(rows);
        mList = rows;
        setContentView(scroll);
        setTitle(getActivityTitle());
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> items) {
        mList.removeAllViews();
        for (IDisplayableItem item : items) {
            mList.addView(row(item));
        }
    }

    private View row(IDisplayableItem item) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        String id = item.getId();
        if (!(item instanceof NormaItem)) {
            View space = new View(this);
            space.setMinimumHeight(pad);
            return space;
        }
        NormaItem normal = (NormaItem) item;
        TextView view;
        if (item instanceof SeekBarWithTitleItem) {
            SeekBarWithTitleItem bar = (SeekBarWithTitleItem) item;
            LinearLayout box = new LinearLayout(this);
            box.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(this);
            title.setText(bar.title + "  " + bar.value + (bar.unit == null ? "" : bar.unit));
            SeekBar seek = new SeekBar(this);
            seek.setMax(bar.max - bar.min);
            seek.setProgress(bar.value - bar.min);
            seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar s) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar s) {
                    int step = Math.max(bar.step, 1);
                    BaseListActivity.this.onProgressChanged(id, bar.min + s.getProgress() / step * step);
                }
            });
            box.addView(title);
            box.addView(seek);
            box.setPadding(pad, pad, pad, pad);
            box.setTag(id);
            return box;
        }
        if (item instanceof SwitchItem) {
            Switch sw = new Switch(this);
            sw.setChecked(((SwitchItem) item).checked);
            sw.setOnCheckedChangeListener((CompoundButton b, boolean on) -> onSwitched(id, on));
            view = sw;
        } else if (item instanceof CheckItem) {
            CheckBox box = new CheckBox(this);
            box.setChecked(((CheckItem) item).checked);
            box.setOnClickListener(v -> onChecked(id, ((CheckBox) v).isChecked()));
            view = box;
        } else {
            view = new TextView(this);
        }
        String text = normal.title;
        if (item instanceof CheckClickItem) {
            CheckClickItem click = (CheckClickItem) item;
            if (click.subTitle != null && !click.subTitle.isEmpty()) {
                text += "  " + click.subTitle;
            }
            if (click.clickable) {
                view.setOnClickListener(v -> onClick(id));
            }
        } else if (item instanceof ButtonItem) {
            view.setOnClickListener(v -> onClick(id));
        }
        view.setText(text);
        view.setPadding(pad, pad, pad, pad);
        view.setTag(id);
        return view;
    }

    @Override
    public void delayToFinish(Handler handler) {
        handler.postDelayed(this::finish, 500);
    }

    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }
}
