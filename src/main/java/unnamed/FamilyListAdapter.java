package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.ui.kit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭列表适配器
 */
public class FamilyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for strings, colors and inflation.
     */
    public Context context;

    /**家庭list*/
    public List<FamilyBean> families = new ArrayList<>();

    /**当前选中家庭item*/
    public int selectedPosition = -1;
    /**ts_16 尺寸（像素）*/
    public final int itemPadding;
    /**等待加入文字*/
    public final String waitJoinText;

    /**
     * The padding and the wait text are read once here, so they do not follow later resource
     * changes.
     */
    public FamilyListAdapter(Context context) {
        this.itemPadding = (int) context.getResources().getDimension(FamilyDimens.ts_16);
        this.context = context;
        /**等待加入文字*/
        this.waitJoinText = this.context.getString(FamilyStringIds.home_wait_join);
    }

    /**获取当前选中家庭item*/
    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**设置当前选中家庭item*/
    public void setSelectedPosition(int position) {
        // Does not notify the adapter, so the caller must refresh for the highlight to move. -1
        // means nothing is selected.
        this.selectedPosition = position;
    }

    /**
     * 接收家庭list
     *
     * @param data 家庭list
     */
    public void setFamilies(List<FamilyBean> data) {

        // Keeps the caller's list without copying, so the caller's later edits show up on the next
        // bind. It must not be null, because getItemCount reads its size.
        this.families = data;
        // Full refresh, which rebinds every row, including the last row's divider.
        super.notifyDataSetChanged();
    }

    /**
     * 获取家庭list数量
     *
     * @return 家庭list数量
     */
    @Override
    public int getItemCount() {

        return this.families.size();
    }

    /**
     * 接受 onBindViewHolder 数据并刷新 view
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        /**获取接收到到数据的 view holder*/
        FamilyViewHolder holder = (FamilyViewHolder) viewHolder;

        /**把内容绑定到 view 上*/
        holder.bind(this.families.get(position));

        /**把 arrow 点击到图标装载到 view*/
        holder.arrowView.setImageResource(R.drawable.family_arrow);

        /**内容描述文本*/
        holder.touchView.setContentDescription(context.getString(FamilyStringIds.auto_test_family_list));

        /**家庭状态为 1 表示受邀请、等待加入，不设为 select 状态*/
        if (this.families.get(position).getFamilyStatus() == 1) {
            /**设置受邀请等待加入状态文本*/
            holder.statusView.setText(waitJoinText);
            /**设置状态可见*/
            holder.statusView.setVisibility(View.VISIBLE);
            // Invited families are never shown selected, even at selectedPosition.
            holder.itemView.setSelected(false);
            holder.arrowView.clearColorFilter();
            /**设置 tv 颜色*/
            holder.nameView.setTextColor(context.getResources().getColor(ThemeColorRes.family_themed_list_item_title_color));
        } else {
            /**如果是选中 position 的*/
            if (position == this.selectedPosition) {
                /**item view select等于 true*/
                holder.itemView.setSelected(true);
                /**设置 tv 为白色*/
                holder.nameView.setTextColor(context.getResources().getColor(ThemeColorRes.white));
                /**设置为白色*/
                holder.arrowView.setColorFilter(-1);
            }
            /**如果非选择 position 等于 false*/
            else {
                /**设置 tv 颜色*/
                holder.nameView.setTextColor(context.getResources().getColor(ThemeColorRes.family_themed_list_item_title_color));
                /**setSelect = false*/
                holder.itemView.setSelected(false);
                /**设置 arrow 颜色为 default*/
                holder.arrowView.clearColorFilter();
            }

            /**受邀请状态文本为空*/
            holder.statusView.setText("");
            /**设置受邀请状态不可见*/
            holder.statusView.setVisibility(View.GONE);
        }

        /**如果是当前最后一个条目*/
        if (position == getItemCount() - 1) {
            /**底部分割线不可见*/
            holder.bottomLineView.setVisibility(View.GONE);
        } else {
            /**分割线可见*/
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取 view holder layout
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        /**获取 layout view*/
        View view = LayoutInflater.from(context).inflate(LayoutRes7.family_recycle_item_drag_touch_family, viewGroup, false);
        return new FamilyViewHolder(view);
    }

    /**
     * Views are looked up once per holder. bind sets only the name, and the adapter sets the rest.
     */
    public static class FamilyViewHolder extends RecyclerView.ViewHolder {

        /**获取 layout 上对应的 id view*/
        public TextView nameView, statusView;
        public ImageView arrowView;
        public View touchView, bottomLineView;

        /**
         * 获取 layout 上对应的 id view
         */
        public FamilyViewHolder(View itemView) {
            super(itemView);

            /**获取家庭 name text view*/
            this.nameView = itemView.findViewById(FamilyViewIds.tv_family);

            /**获取 rl click 到 icon 图标*/
            this.arrowView = itemView.findViewById(FamilyViewIds.iv_touch);

            /**id click 到 rl*/
            this.touchView = itemView.findViewById(FamilyViewIds.rl_touch);

            /**受邀请的等待 view */
            this.statusView = itemView.findViewById(FamilyViewIds.family_manage_dealstatus_tv);

            /**最后到分割线*/
            this.bottomLineView = itemView.findViewById(FamilyViewIds.bottomLine);
        }

        /**
         * 绑定的家庭属性 view
         */
        public void bind(FamilyBean familyBean) {

            /**设置家庭 name*/
            this.nameView.setText(familyBean.getFamilyName());
        }
    }
}
