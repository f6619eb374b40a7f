/*
 * Renders the home list's empty-state row for items that are HomeUIEmpty. Each bind first shows
 * the add-device button with the add-device tip. It then switches to the plain empty tip and hides
 * the button when the presenter reports a gateway count of 0 or -1. Tapping the button records a
 * tracking event with position mainButton and asks the presenter to add a device.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.device.list.api.IDeviceListController;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 空设备提示适配器
 */
public class EmptyItemAdapter extends SimpleItemDelegate {

    public EmptyItemAdapter(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    @Override
    public int getLayoutId() {
        return HomeLayoutIds.homepage_item_empty;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        // The presenter is handed to the holder, whose click listener keeps it for as long as the
        // holder lives.
        return new EmptyViewHolder(view, presenter);
    }

    @Override
    public boolean isForViewType(@NonNull List<IHomeUIItem> items, int position) {
        return items.get(position) instanceof HomeUIEmpty;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Both views are reset to the add-device state on every bind, because a recycled holder
        // may still carry the hidden state from an earlier bind.
        super.onBindViewHolder(items, position, holder, payloads);
        ((EmptyViewHolder) holder).addDeviceButton.setVisibility(View.VISIBLE);
        ((EmptyViewHolder) holder).noDevicesText.setText(HomeStringIds.ty_home_tip_add_device);

        int gatewayCount = presenter.getGatewayCount();
        if (gatewayCount == -1 || gatewayCount == 0) {
            ((EmptyViewHolder) holder).noDevicesText.setText(HomeStringIds.ty_home_empty_tip);
            ((EmptyViewHolder) holder).addDeviceButton.setVisibility(View.GONE);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView addDeviceButton;
        public TextView noDevicesText;

        public EmptyViewHolder(View v, final IDeviceListController presenter) {
            super(v);
            addDeviceButton = (TextView) v.findViewById(HomeViewIds.tv_add_device);
            noDevicesText = (TextView) v.findViewById(HomeViewIds.tv_no_devices);
            // The listener is set once, when the holder is created, not on each bind.
            addDeviceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    Map<String, String> parms = new HashMap<>(1);
                    parms.put("position", "mainButton");
                    TrackingHelper.trackEventWithParams("ty_wrl0uveuc6x1wnpldbkt08u2nu7b0mwr", parms);
                    presenter.addDevice();
                }
            });
        }
    }
}
