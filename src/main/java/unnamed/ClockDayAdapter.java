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

/**
 * Lists day entries whose titles are string resource ids. `selection` holds one flag character per
 * row, and '1' means that row is checked. It must be at least `getCount()` characters long, or
 * `getView` throws.
 */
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
     * This only swaps the fields. The list redraws once `notifyDataSetChanged` is called.
     */
    public void update(ArrayList<Integer> list, String str) {
        this.dayResIds = list;
        this.selection = str;
    }

    @Override
    public int getCount() {
        return this.dayResIds.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(LayoutRes10.scene_list_choose_clock_day, viewGroup, false);
        }
        TYCommonCell tYCommonCell = (TYCommonCell) view.findViewById(ItemIdRes.ty_cell);
        View findViewById = view.findViewById(ItemIdRes.ty_line);
        if (i == getCount() - 1) {
            findViewById.setVisibility(View.GONE);
        } else {
            findViewById.setVisibility(View.VISIBLE);
        }
        // A new checkbox is made on every bind, so a recycled row never carries over the previous
        // row's check state.
        CheckBoxWithAnim checkBoxWithAnim = new CheckBoxWithAnim(this.activity);
        checkBoxWithAnim.setClickable(false);
        tYCommonCell.setInfoFunctionButton(checkBoxWithAnim);
        int intValue = this.dayResIds.get(i).intValue();
        String string = this.activity.getString(intValue);
        if (TextUtils.isEmpty(string)) {
            string = "";
        }
        tYCommonCell.setTitle(string);
        tYCommonCell.setCellBackgroundColor(ContextCompat.getColor(this.activity, ColorRes2.uispecs_sewiser_list_bg_color));
        view.setTag(checkBoxWithAnim);
        checkBoxWithAnim.setChecked(false);
        if (this.selection.charAt(i) == '1') {
            checkBoxWithAnim.v(true, true);
        }
        // The first row rounds its top corners and the last row its bottom ones. A one-row list
        // gets only the top rounding, because `i == 0` is tested first.
        if (i == 0) {
            tYCommonCell.setCornerRadii(new float[]{12.0f, 12.0f, 0.0f, 0.0f});
        } else if (i == getCount() - 1) {
            tYCommonCell.setCornerRadii(new float[]{0.0f, 0.0f, 12.0f, 12.0f});
        } else {
            tYCommonCell.setCornerRadius(0.0f);
        }
        return view;
    }
}
