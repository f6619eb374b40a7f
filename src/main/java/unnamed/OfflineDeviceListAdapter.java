package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/** Rows of the scene's offline devices: each device's name. */
public class OfflineDeviceListAdapter extends RecyclerView.Adapter<OfflineDeviceListAdapter.Holder> {
    private final List<DeviceBean> devices;
    private final LayoutInflater inflater;

    public OfflineDeviceListAdapter(List<DeviceBean> devices, Context context) {
        this.devices = devices;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(LayoutRes10.scene_item_offline_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(devices.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(IdRes9.tv_device_name);
        }
    }
}
