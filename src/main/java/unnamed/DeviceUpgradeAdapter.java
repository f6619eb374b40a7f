/*
 * Lists devices in a RecyclerView and starts a firmware upgrade for the row that is tapped. A
 * device whose ability is 5 is upgraded through the IFirmwareUpgrade that BleOtaService gives. Any
 * other device, or one missing from the SDK cache, goes through AbsOTACheckService. That service
 * either opens OTAUpdateActivity or shows the error in a dialog. Both services are looked up from
 * ServiceManager at click time, and a missing service makes the tap do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ota.api.BleOtaService;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;
import com.tuya.smart.panel.ota.api.IOTACheckResult;
import com.tuya.smart.panel.ota.service.AbsOTACheckService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceUpgradeAdapter extends RecyclerView.Adapter<DeviceUpgradeAdapter.DeviceUpgradeViewHolder> {
    public final Context context;
    /**
     * The adapter owns this list and copies references into it, so later changes to a caller's
     * list do not show until setDevices is called.
     */
    public List<DeviceBean> devices = new ArrayList();

    /**
     * The list is cleared, then refilled, then the whole view is refreshed. Single items are never
     * updated one at a time.
     */
    public void setDevices(List<DeviceBean> devices1) {
        this.devices.clear();
        this.devices.addAll(devices1);
        notifyDataSetChanged();
    }

    public DeviceUpgradeAdapter(Context context, List<DeviceBean> devices1) {
        this.context = context;
        this.devices.clear();
        this.devices.addAll(devices1);
    }

    @NonNull
    @Override
    public DeviceUpgradeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching, because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(this.context).inflate(PersonalLayoutRes.itemt_update_manager, parent, false);
        return new DeviceUpgradeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceUpgradeViewHolder holder, int position) {
        // The device is captured when the row is bound, so a tap acts on the device shown, and
        // later list changes take effect after the next bind.
        final DeviceBean device = this.devices.get(position);
        holder.icon.setImageURI(device.getIconUrl());
        holder.name.setText(device.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                DeviceUpgradeAdapter.this.startUpgrade(device.getDevId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.devices.size();
    }

    public class DeviceUpgradeViewHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView icon;
        public final TextView name;
        public final View divider;

        public DeviceUpgradeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = (SimpleDraweeView) itemView.findViewById(PersonalIdRes.sdv_icon);
            this.name = (TextView) itemView.findViewById(PersonalIdRes.tv_device_name);
            this.divider = itemView.findViewById(PersonalIdRes.divider);
        }
    }

    public void startUpgrade(final String devId) {
        DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // A null DeviceBean fails the first check and takes the OTA-check path, not the BLE path.
        if (dev != null && dev.getAbility() == 5) {
            IFirmwareUpgrade firmwareUpgrade = getBleUpgrade(this.context, devId);
            // When BleOtaService is missing or returns no upgrader, the tap has no visible effect.
            if (firmwareUpgrade != null) {
                firmwareUpgrade.upgrade();
            }
        } else {
            AbsOTACheckService service = (AbsOTACheckService) ServiceManager.getInstance().findService(AbsOTACheckService.class.getName());
            if (service == null) {
                return;
            }
            // The result callback launches OTAUpdateActivity whatever infos and upgradeState hold.
            service.checkUpgrade(this.context, devId, new IOTACheckResult() {
                @Override
                public void onResult(List<UpgradeInfoBean> infos, UpgradeState upgradeState) {
                    // The cast requires the adapter to be built with an Activity context; any
                    // other context throws ClassCastException here.
                    OTAUpdateActivity.launch((Activity) DeviceUpgradeAdapter.this.context, devId, false);
                }

                @Override
                public void onError(String code, String error) {
                    // Shows the error text with an empty title, and confirming only closes the
                    // dialog.
                    FamilyDialogUtils.showConfirmDialog(DeviceUpgradeAdapter.this.context, "", error, new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                        }
                    });
                }
            });
        }
    }

    public IFirmwareUpgrade getBleUpgrade(Context context, String devId) {
        BleOtaService service = (BleOtaService) ServiceManager.getInstance().findService(BleOtaService.class.getName());
        if (service != null) {
            return service.getFirmwareUpgrade(context, devId);
        }
        return null;
    }
}
