/*
 * Feeds an ExpandableListView with sections whose header rows show a title, an expand/collapse
 * arrow and a share area, and whose child rows each show a named switch. Group titles and child
 * lists are parallel lists indexed by group position. Toggling a child switch passes the bound
 * bean and its new state to the listener given at construction; the adapter itself never writes
 * that state back to the bean. The highlighted flag recolors headers each time they are drawn.
 */
package com.tuya.smart.personal;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.List;

import unnamed.PermissionDialogs;
import unnamed.PersonalIdRes;
import unnamed.PersonalLayoutRes;
import unnamed.ResColor;

public class HomeDataSharingAdapter extends BaseExpandableListAdapter {

    public List<String> groupTitles;
    /**
     * Indexed by group position from groupTitles, so it needs at least as many entries as
     * groupTitles or getChildrenCount and getChild fail.
     */
    public List<List<HomeDataSharingBean>> childItems;
    public final OnCheckedChangeListener checkedChangeListener;
    /**
     * Read only in getGroupView, so a change made through setHighlighted shows only when header
     * rows are drawn again.
     */
    public boolean highlighted = false;

    public HomeDataSharingAdapter(List<String> groupTitles, List<List<HomeDataSharingBean>> childItems,OnCheckedChangeListener listener) {
        this.groupTitles = groupTitles;
        this.childItems = childItems;
        this.checkedChangeListener = listener;
    }

    /**
     * Only the bean and the new state reach the listener, which must be non-null or a toggle
     * throws.
     */
    private void onItemChecked(HomeDataSharingBean homeDataSharingBean, CompoundButton compoundButton, boolean isChecked) {
        checkedChangeListener.onChildChecked(homeDataSharingBean,isChecked);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = (LayoutInflater.from(parent.getContext()).inflate(PersonalLayoutRes.personal_item_energy_data_sharing,
                parent, false));
        HomeDataSharingBean bean = (HomeDataSharingBean) getChild(groupPosition, childPosition);

        TextView mTvChild = convertView.findViewById(PersonalIdRes.tv_energy_title_item);
        mTvChild.setText(bean.getName());

        SwitchButton mSbOnOff = convertView.findViewById(PersonalIdRes.switch_energy_item);
        // A null checked value shows as off because Boolean.TRUE.equals(null) is false; the row is
        // freshly inflated and the listener is attached only on the next line, so this initial
        // state is not reported.
        mSbOnOff.setChecked(Boolean.TRUE.equals(bean.getChecked()));
        // The lambda captures this row's bean, so a later toggle reports the item the row was
        // bound to.
        mSbOnOff.setOnCheckedChangeListener((compoundButton, b) -> onItemChecked(bean,compoundButton,b));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childItems.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        convertView = (LayoutInflater.from(parent.getContext()).inflate(PersonalLayoutRes.personal_title_energy_data_sharing,
                parent, false));
        TextView chat = convertView.findViewById(PersonalIdRes.tv_energy_title_item);
        chat.setText((String) getGroup(groupPosition));
        ImageView ivArrow = convertView.findViewById(PersonalIdRes.iv_arrow);
        // The arrow image follows the expanded state that the list passes in.
        if (isExpanded)
            ivArrow.setImageResource(R.drawable.item_data_sharing_arrow_expand);
        else
            ivArrow.setImageResource(R.drawable.item_data_sharing_arrow_shrink);

        RelativeLayout relativeLayout = convertView.findViewById(PersonalIdRes.rl_share);
        // Clicks on the share area go to onShareRowClick, which opens the dialog with that
        // layout's context.
        relativeLayout.setOnClickListener(v -> onShareRowClick(relativeLayout, v));

        // Highlighted headers get the theme color with a white title and a white-tinted arrow;
        // otherwise the list background, the primary text color and an untinted arrow are used.
        if (highlighted) {
            convertView.setBackgroundResource(ResColor.ty_theme_color_m1);
            chat.setTextColor(Color.WHITE);
            ivArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            convertView.setBackgroundResource(ResColor.uispecs_sewiser_list_bg_color);
            chat.setTextColor(parent.getContext().getResources().getColor(ResColor.list_primary_color));
            ivArrow.clearColorFilter();
        }

        return convertView;
    }

    /**
     * The view argument is not used; only the layout's context is needed to show the dialog.
     */
    public static void onShareRowClick(RelativeLayout relativeLayout, View v) {
        PermissionDialogs.showEnergyInsightDialog(relativeLayout.getContext());
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Receives every child switch toggle along with the row's bean and its new state.
     */
    public interface OnCheckedChangeListener {
        void onChildChecked(HomeDataSharingBean homeDataSharingBean,boolean isChecked);
    }
}
