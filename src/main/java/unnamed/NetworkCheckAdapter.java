/*
 * Backs a `RecyclerView` listing network-check steps, one row per `NetworkCheckBean`. It has two
 * display modes. In progress mode, a row shows a checking or finished icon and is colored by
 * whether the step is checked. In result mode, a row shows tips or a result label. `setCheckItems`
 * replaces the list and picks the mode, then `onBindViewHolder` rebuilds each row's text, icons,
 * colors and spinner from the bean, because recycled rows keep their old state.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.panel.R;
import com.tuya.smart.panel.usecase.panelmore.bean.NetworkCheckBean;
import com.tuya.smart.theme.TyTheme;

import java.util.ArrayList;
import java.util.List;

public class NetworkCheckAdapter extends RecyclerView.Adapter<NetworkCheckAdapter.NetworkCheckViewHolder> {

    public Context context;

    public List<NetworkCheckBean> checkItems = new ArrayList<>();

    /**
     * Switches every row between progress mode and result mode; it changes only through
     * `setCheckItems`.
     */
    public boolean showingResult = false;

    public NetworkCheckAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the views of one row, looked up once when the row is inflated.
     */
    public static class NetworkCheckViewHolder extends RecyclerView.ViewHolder {

        public TextView checkStateText;

        public TextView resultText;

        public ImageView checkStateIcon;

        public ImageView checkingIcon;

        public ImageView finishIcon;

        public TextView checkTipsText;

        public NetworkCheckViewHolder(View itemView) {
            super(itemView);

            checkStateText = (TextView) itemView.findViewById(ViewResourceIds.tv_check_state);
            checkTipsText = (TextView) itemView.findViewById(ViewResourceIds.tv_check_tips);
            checkStateIcon = (ImageView) itemView.findViewById(ViewResourceIds.iv_check_state);
            resultText = (TextView) itemView.findViewById(ViewResourceIds.tv_panel_check_net_result_tv);
            checkingIcon = (ImageView) itemView.findViewById(ViewResourceIds.iv_checking_state);
            finishIcon = (ImageView) itemView.findViewById(ViewResourceIds.iv_finish_check_iv);
        }
    }

    /**
     * 开始旋转动画
     *
     * @param iv
     */
    public final void startRotation(ImageView iv) {
        // The animation is linear so the icon spins at a steady speed.
        Animation operatingAnim = AnimationUtils.loadAnimation(context, DrawableResources.panel_rotate_wifi);
        LinearInterpolator lin = new LinearInterpolator();
        if (operatingAnim != null) {
            operatingAnim.setInterpolator(lin);
            iv.startAnimation(operatingAnim);
        }
    }

    @Override
    public void onBindViewHolder(NetworkCheckViewHolder holder, int position) {
        // Steps run in a fixed order and later ones override earlier visibility, so the
        // `isShowLeft` branch at the end has the final say over both icons.
        NetworkCheckBean checkBean = checkItems.get(position);
        holder.checkStateText.setText(checkBean.getCheckName());
        // The result label starts hidden because a recycled row may still show it from an earlier
        // bind.
        holder.resultText.setVisibility(View.GONE);
        // A resource id of 0 means the bean has no state icon, so the view is hidden.
        if (checkBean.getResId() != 0) {
            holder.checkStateIcon.setImageResource(checkBean.getResId());
            holder.checkStateIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkStateIcon.setVisibility(View.GONE);
        }
        if (checkBean.getResBackId() != 0) {
            holder.checkingIcon.setImageResource(checkBean.getResBackId());
        } else {
            // Setting resource 0 clears any image left from an earlier bind.
            holder.checkingIcon.setImageResource(0);
        }

        if (checkBean.isFinishedCheck()) {
            holder.finishIcon.setVisibility(View.VISIBLE);
            holder.checkingIcon.setVisibility(View.GONE);
        } else {
            holder.finishIcon.setVisibility(View.GONE);
            holder.checkingIcon.setVisibility(View.VISIBLE);
        }
        // In result mode the finished icon is hidden. If the bean has tips, the tips and the
        // result name show in the main text; otherwise the result name shows in the separate
        // result label.
        if (showingResult) {
            holder.finishIcon.setVisibility(View.GONE);
            if (checkBean.getCheckTips() != null) {
                holder.checkTipsText.setText(checkBean.getCheckTips());
                holder.checkTipsText.setVisibility(View.VISIBLE);
                holder.resultText.setVisibility(View.GONE);
                holder.checkStateText.setText(checkBean.getResultCheckName());
                holder.checkStateText.setTextColor(TyTheme.INSTANCE.getColor(context, ColorResources.ty_theme_color_b6_n1));
            } else {
                holder.resultText.setVisibility(View.VISIBLE);
                holder.resultText.setText(checkBean.getResultCheckName());
                holder.checkTipsText.setText("");
                holder.checkTipsText.setVisibility(View.GONE);
            }

        } else {
            holder.checkTipsText.setText("");
            holder.checkTipsText.setVisibility(View.GONE);
            holder.checkStateText.setText(checkBean.getCheckName());
            if (checkBean.isChecked()) {
                holder.checkStateText.setTextColor(TyTheme.INSTANCE.getColor(context, ColorResources.ty_theme_color_b6_n1));
            } else {
                holder.checkStateText.setTextColor(TyTheme.INSTANCE.getColor(context, ColorResources.ty_theme_color_b6_n3));
            }
        }
        // Only the loading drawable spins. Other rows clear any animation a recycled view may
        // still be running.
        if (checkBean.getResBackId() == R.drawable.panel_rotate_loading) {
            startRotation(holder.checkingIcon);
        } else {
            holder.checkingIcon.clearAnimation();
        }

        // When this is true the checking icon is hidden, even for an unfinished step. When it is
        // false the state icon is hidden, even if it has a resource.
        if (checkBean.isShowLeft()) {
            holder.checkingIcon.setVisibility(View.GONE);
        } else {
            holder.checkStateIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return checkItems.size();
    }

    @Override
    public NetworkCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutResourceIds.panel_recycle_item_network_check, parent, false);
        NetworkCheckViewHolder holder = new NetworkCheckViewHolder(itemView);
        return holder;
    }

    /**
     * 设置检查项及是否显示结果
     *
     * @param checkItems
     * @param show
     */
    public void setCheckItems(List<NetworkCheckBean> checkItems, boolean show) {
        // Copies the given items into the adapter's own list, so later changes to the caller's
        // list do not reach it. A null list leaves the adapter empty.
        this.checkItems.clear();
        if (checkItems != null) {
            this.checkItems.addAll(checkItems);
        }
        this.showingResult = show;
        // Rebinds every row, which is needed because the mode flag affects all rows and not only
        // the changed ones.
        notifyDataSetChanged();
    }
}
