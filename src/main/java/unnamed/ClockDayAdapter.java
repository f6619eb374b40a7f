/*
 * List adapter showing one checkable, rounded-corner row per day string resource. Each row's check
 * state comes from the character of selection at the same position.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.tuya.smart.uispecs.component.CheckBoxWithAnim;
import com.tuya.smart.widget.common.cell.TYCommonCell;

import java.util.ArrayList;

public class ClockDayAdapter extends BaseAdapter {
    public Activity activity;

    public ArrayList<Integer> dayResIds = new ArrayList<>();

    public final LayoutInflater inflater;

    public String selection;

    public ClockDayAdapter(Activity activity, String selection) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.selection = selection;
    }

    @Override
    public Integer getItem(int position) {
        return this.dayResIds.get(position);
    }

    /**
     * Replaces both the ids and the selection without notifying the list, so the caller must call
     * notifyDataSetChanged for the rows to redraw.
     */
    public void update(ArrayList<Integer> dayResIds, String selection) {
        this.dayResIds = dayResIds;
        this.selection = selection;
    }

    @Override
    public int getCount() {
        return this.dayResIds.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.inflater.inflate(LayoutRes10.scene_list_choose_clock_day, parent, false);
        }
        TYCommonCell cell = view.findViewById(ItemIdRes.ty_cell);
        View divider = view.findViewById(ItemIdRes.ty_line);
        // The divider is hidden only under the last row.
        if (position == getCount() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        // A fresh checkbox is built on every bind, recycled views included, and is also stored as
        // the view's tag.
        CheckBoxWithAnim checkBoxWithAnim = new CheckBoxWithAnim(this.activity);
        checkBoxWithAnim.setClickable(false);
        cell.setInfoFunctionButton(checkBoxWithAnim);
        String title = this.activity.getString(this.dayResIds.get(position).intValue());
        // A null title is replaced with the empty string before setTitle.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        cell.setTitle(title);
        cell.setCellBackgroundColor(ContextCompat.getColor(this.activity, ColorRes2.uispecs_sewiser_list_bg_color));
        view.setTag(checkBoxWithAnim);
        // The checkbox starts unchecked, and v(true, true) is called only where selection has '1'
        // at this position. selection must have at least getCount() characters, or charAt throws.
        checkBoxWithAnim.setChecked(false);
        if (this.selection.charAt(position) == '1') {
            checkBoxWithAnim.v(true, true);
        }
        // The first row rounds its top corners and the last row its bottom ones. A one-row list
        // gets only the top rounding, because `position == 0` is tested first.
        if (position == 0) {
            cell.setCornerRadii(new float[]{12.0f, 12.0f, 0.0f, 0.0f});
        } else if (position == getCount() - 1) {
            cell.setCornerRadii(new float[]{0.0f, 0.0f, 12.0f, 12.0f});
        } else {
            cell.setCornerRadius(0.0f);
        }
        return view;
    }
}
