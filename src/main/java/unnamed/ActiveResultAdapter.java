/*
 * RecyclerView adapter that shows activation results. Each row gets a success or failure badge,
 * the device icon loaded from a URI string and the device name. The adapter works in place on the
 * list passed to the constructor. replaceData clears and refills that same list and then rebinds
 * every row, so the caller's list must be mutable and is shared with the adapter. Rows are
 * inflated from config_lightning_device_show_layout, and each holder keeps its three child views,
 * found once by id.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.lightning.bean.ActiveResultUiBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ActiveResultAdapter extends RecyclerView.Adapter<ActiveResultAdapter.ResultViewHolder> {

    public Context context;
    public List<ActiveResultUiBean> beans;

    public ActiveResultAdapter(Context context, List<ActiveResultUiBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * The list is cleared before the null check, so passing null leaves the adapter empty.
     * synchronized only orders this method against concurrent calls to itself.
     */
    public synchronized void replaceData(List<ActiveResultUiBean> devices) {
        beans.clear();
        if (devices != null) {
            beans.addAll(devices);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        ActiveResultUiBean item = beans.get(position);
        // A null entry returns early, so a recycled holder keeps showing whatever it last
        // displayed.
        if (null == item)
            return;

        if (item.isSuccess()) {
            holder.chooseIcon.setImageResource(R.drawable.icon_correct);
            holder.chooseIcon.setBackgroundResource(R.drawable.circle_success_status_button);
        } else {
            holder.chooseIcon.setImageResource(R.drawable.icon_fail);
            holder.chooseIcon.setBackgroundResource(R.drawable.circle_fail_status_button);
        }

        if (!TextUtils.isEmpty(item.getIcon())) {
            Uri uri = Uri.parse(item.getIcon());
            holder.iconView.setImageURI(uri);
        } else {
            // Clearing the URI stops a recycled row from keeping the previous item's image before
            // the placeholder background is set.
            holder.iconView.setImageURI((Uri) null);
            holder.iconView.setBackgroundResource(R.drawable.config_bitmap);
        }

        if (!TextUtils.isEmpty(item.getName())) {
            holder.nameView.setText(item.getName());
        } else {
            // A null or empty name falls back to a fixed string resource.
            holder.nameView.setText(StringIds.config_new_device);

        }

    }


    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final SimpleDraweeView iconView;
        public final ImageView chooseIcon;

        public ResultViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ViewIds.tv_device_name);
            iconView = (SimpleDraweeView) itemView.findViewById(ViewIds.iv_device_icon);
            chooseIcon = (ImageView) itemView.findViewById(ViewIds.iv_choose_icon);
        }
    }

    @Override
    @NotNull
    public ActiveResultAdapter.ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's XML layout params take effect.
        View view = LayoutInflater.from(context).inflate(LayoutIds.config_lightning_device_show_layout, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }
}
