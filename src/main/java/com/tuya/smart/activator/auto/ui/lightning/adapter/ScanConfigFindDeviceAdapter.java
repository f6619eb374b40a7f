/*
 * Shows scanned devices as a RecyclerView list in which each row is one group of
 * DeviceScanConfigBean entries. A row is titled by its first entry's device type and holds one
 * inflated sub-row per device. Tapping a sub-row flips that bean's selected flag in place,
 * recounts the group's selection, restyles the row's add button and reports the bean to the
 * selected listener. Tapping the add button reports the row position to the add listener. Both
 * listeners are called without a null check, so they must be set before rows can be tapped.
 */
package com.tuya.smart.activator.auto.ui.lightning.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlendUtils;
import unnamed.R;

public class ScanConfigFindDeviceAdapter extends RecyclerView.Adapter<ScanConfigFindDeviceAdapter.ViewHolder>{
    public Context context;
    /**
     * Each inner list becomes one row; setData replaces the whole content at once, so rows are
     * never updated one by one.
     */
    public List<List<DeviceScanConfigBean>> groups = new ArrayList<>();
    public OnDeviceAddListener listener;
    public OnDeviceAddSelectedListener selectedListener;
    public ScanConfigFindDeviceAdapter(Context context) {
        this.context = context;
    }
    /**
     * Copies the outer list's references into groups, so later changes to the passed outer list do
     * not show until setData runs again; the inner lists and beans stay shared with the caller.
     */
    public void  setData(List<List<DeviceScanConfigBean>>  list) {
        groups.clear();
        groups.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final List<DeviceScanConfigBean> group = groups.get(position);
        // A null or empty group binds nothing, because the title is read from its first entry.
        if (group == null || group.size() == 0) {
            return;
        }

        // The first bean's type picks the title: 1 or 9 the Wi-Fi string, 8 the gateway sub-device
        // string, 3 the gateway string, and 2, 4, 5, 6, 7, 16 or 17 the Bluetooth string; any
        // other type leaves the title text unchanged.
        if (group.get(0).getDeviceType() == 1
        || group.get(0).getDeviceType() == 9) {
            holder.titleView.setText(context.getString(R.string.ty_config_wifi_dev));
        } else if (group.get(0).getDeviceType() == 8) {
            holder.titleView.setText(context.getString(R.string.ty_config_gateway_sub_dev));
        } else if (group.get(0).getDeviceType() == 2
                || group.get(0).getDeviceType() == 16
                || group.get(0).getDeviceType() == 4
                || group.get(0).getDeviceType() == 17) {
            holder.titleView.setText(context.getString(R.string.ty_config_bluetooth_dev));
        } else if (group.get(0).getDeviceType() == 3) {
            holder.titleView.setText(context.getString(R.string.ty_config_gateway_dev));
        } else if (group.get(0).getDeviceType() == 5) {
            holder.titleView.setText(context.getString(R.string.ty_config_bluetooth_dev));
        } else if (group.get(0).getDeviceType() == 6) {
            holder.titleView.setText(context.getString(R.string.ty_config_bluetooth_dev));
        } else if(group.get(0).getDeviceType() == 7) {
            holder.titleView.setText(context.getString(R.string.ty_config_bluetooth_dev));
        }

        // The add icon is tinted with the theme's N1 color on every bind, and bindDeviceList then
        // sets its alpha and background from the selection count.
        holder.addButton.setImageDrawable(BlendUtils.tintDrawable(
                ContextCompat.getDrawable(context,R.drawable.add_device),TyTheme.INSTANCE.getColors().getN1()
        ));
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // position is the index captured at bind time, handed to the listener as the row's
                // index into groups.
                listener.onItemClick(v,position);
            }
        });
        holder.itemView.setClickable(true);
        bindDeviceList(holder.deviceListLayout, group, holder.addButton);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //加载布局文件
        final View view = LayoutInflater.from(context).inflate(R.layout.scan_config_find_device_adapter_layout,null);
        return new ViewHolder(view);
    }

    /**
     * Holds the row's title, its add button and the container that bindDeviceList refills with one
     * sub-view per device.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView addButton;
        public final LinearLayout deviceListLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_dev_type);
            addButton = itemView.findViewById(R.id.iv_dev_add);
            deviceListLayout = itemView.findViewById(R.id.ll_scaned_device_list);
        }
    }

    public void setOnDeviceAddListener(OnDeviceAddListener listener) {
        this.listener = listener;
    }

    public void setOnDeviceAddSelectedListener(OnDeviceAddSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface OnDeviceAddListener {
        void onItemClick(View view,int position);
    }

    public interface OnDeviceAddSelectedListener {
        void onDeviceSelected(DeviceScanConfigBean bean);
    }

    /**
     * A count of 0 dims the button to alpha 50 of 255 with the unselect background; any nonzero
     * count gives full alpha and the select background.
     */
    public final void updateCheckIcon(int selectCount, ImageView addButton) {
        if (selectCount == 0) {
            addButton.setImageAlpha(50);
            addButton.setBackgroundResource(R.drawable.config_scan_to_add_unselect_shape);
        } else {
            addButton.setImageAlpha(255);
            addButton.setBackgroundResource(R.drawable.config_scan_to_add_select_shape);
        }
    }

    public final void bindDeviceList(LinearLayout deviceListLayout, List<DeviceScanConfigBean> device, final ImageView addButton) {
        // Old sub-rows are removed first, because a recycled holder may still show another group's
        // devices.
        deviceListLayout.removeAllViews();
        // held in an array so the item click listeners can update the shared count
        final int[] selectCount = {0};
        for (final DeviceScanConfigBean deviceBean : device) {
            View deviceItemLayout = LayoutInflater.from(context).inflate(R.layout.scan_config_find_devs_list_layout,null);
            SimpleDraweeView imageView = deviceItemLayout.findViewById(R.id.iv_scan_find_dev_icon);
            // A non-empty icon URL is loaded through the drawee view; otherwise types 2, 4, 5, 6,
            // 7, 16 and 17 get the Bluetooth background, type 3 the config bitmap, and any other
            // type no image.
            if (!TextUtils.isEmpty(deviceBean.getDeviceConfigIcon())) {
                imageView.setImageURI(Uri.parse(deviceBean.getDeviceConfigIcon()));
            } else {
                if (deviceBean.getDeviceType() == 4
                        || deviceBean.getDeviceType() == 5
                        || deviceBean.getDeviceType() == 7
                        || deviceBean.getDeviceType() == 2
                        || deviceBean.getDeviceType() == 6
                        || deviceBean.getDeviceType() == 16
                        || deviceBean.getDeviceType() == 17) {
                    imageView.setBackgroundResource(R.drawable.bluetooth_device_icon);
                } else if (deviceBean.getDeviceType() == 3) {
                    imageView.setBackgroundResource(R.drawable.config_bitmap);
                }
            }
            TextView deviceNameView = deviceItemLayout.findViewById(R.id.tv_scan_find_dev_name);

            // An empty name falls back to the smart gateway string for type 3 and to the literal
            // "New Device" for every other type.
            if (!TextUtils.isEmpty(deviceBean.getDeviceConfigName())) {
                deviceNameView.setText(deviceBean.getDeviceConfigName());
            } else {
                if (deviceBean.getDeviceType() == 3) {
                    deviceNameView.setText(R.string.smart_gateway);
                } else {
                    deviceNameView.setText("New Device");
                }
            }
            CheckBoxWithAnim selectIcon = deviceItemLayout.findViewById(R.id.cb_scan_find_dev_select_icon);
            // The checkbox ignores its own taps and animation; its checked state comes from the
            // bean at bind time, and taps on the whole sub-row change the selection.
            selectIcon.setClickable(false);
            selectIcon.setSupportAnimate(false);
            if (deviceBean.isSelected()) {
                selectCount[0] += 1;
                selectIcon.setChecked(true);
            } else {
                selectIcon.setChecked(false);
            }

            deviceItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The bean itself is flipped, so the choice survives rebinding, and the shared
                    // count moves one step the same way. Example: with two of three selected,
                    // tapping a selected one gives 1 and keeps full alpha; tapping the last
                    // selected one gives 0 and dims the button.
                    deviceBean.setSelected(!deviceBean.isSelected());
                    if (deviceBean.isSelected()) {
                        selectCount[0] += 1;
                    } else {
                        selectCount[0] -= 1;
                    }
                    updateCheckIcon(selectCount[0], addButton);
                    selectedListener.onDeviceSelected(deviceBean);
                }
            });
            deviceListLayout.addView(deviceItemLayout);

            // Runs after each sub-row, so once the loop ends the button reflects the group's full
            // selected count.
            updateCheckIcon(selectCount[0], addButton);
        }
    }
}
