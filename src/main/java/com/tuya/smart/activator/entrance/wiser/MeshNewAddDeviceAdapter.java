/*
 * Shows mesh devices being added as a RecyclerView list, each row with an icon, a name, a status
 * dot and a progress animation chosen from the device's type. updateDevices replaces the list and
 * redraws it. bind fills a recycled row, and for a device with no label yet it caches a
 * placeholder product entry by node id and starts a product query. On success the result is
 * written into the cache and the bean, and the list is redrawn so the next bind shows the real
 * name and icon.
 */
package com.tuya.smart.activator.entrance.wiser;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.core.activator.bean.ProductInfoBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EntranceId;
import unnamed.EntranceLayout;
import unnamed.EntranceString;
import unnamed.ProductInfoBusiness;

public class MeshNewAddDeviceAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final Context context;

    /**
     * Compared against MeshAddDeviceBean.getType() in bind; a type outside these four changes
     * neither the dot drawables nor the status visibility.
     */
    public static int STATUS_FAILED = 0;
    public static int STATUS_ADDING = 1;
    public static int STATUS_SUCCEEDED = 2;
    public static int STATUS_PROGRESSING = 3;


    /**
     * Product info keyed by node id; holds a placeholder from bind until a query replaces it, and
     * any key here stops bind from querying that node again.
     */
    public Map<String, ProductInfoBean> productInfoMap = new HashMap<>();

    public ProductInfoBusiness business = new ProductInfoBusiness();

    /**
     * When false the status dot is drawn at 40% opacity, though a succeeded device is always shown
     * opaque.
     */
    public boolean selectable = false;

    public List<MeshAddDeviceBean> devices = new ArrayList<MeshAddDeviceBean>();

    public OnClickListener listener;

    public MeshNewAddDeviceAdapter(Context context, OnClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    /**
     * Hands teardown to ProductInfoBusiness.onDestroy; call it once the adapter is no longer used.
     */
    public void release() {
        if (this.business != null) {
            this.business.onDestroy();
        }
    }

    /**
     * An empty uuid skips the query. On success the bean's deviceId slot receives the product name
     * and its name slot the icon URL, which matches how bind reads them back: getName as the image
     * URI and getDeviceId as the label.
     */
    public void loadProductInfo(String uuid, String meshId, final MeshAddDeviceBean device1) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        this.business.queryProductInfo(uuid, "", meshId, new Business.ResultListener<ProductInfoBean>() {
            // Failures are ignored and the placeholder entry stays, so the row keeps the generic
            // label and bind does not query that node again.
            @Override
            public void onFailure(BusinessResponse bizResponse, ProductInfoBean apiResult, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ProductInfoBean result, String apiName) {
                productInfoMap.put(uuid, result);
                device1.setDeviceId(result.getName());
                device1.setName(result.getIcon());
                MeshNewAddDeviceAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen; a
     * null list makes addAll throw.
     */
    public void updateDevices(List<MeshAddDeviceBean> device, boolean isSelectAble) {
        this.devices.clear();
        this.devices.addAll(device);
        this.selectable = isSelectAble;
        MeshNewAddDeviceAdapter.this.notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MeshAddDeviceViewHolder.
        MeshNewAddDeviceAdapter.MeshAddDeviceViewHolder viewHolder = (MeshNewAddDeviceAdapter.MeshAddDeviceViewHolder) holder;
        MeshAddDeviceBean device = devices.get(position);
        viewHolder.bind(device);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(EntranceLayout.bluemesh_list_item_add_mesh_device_new, parent, false);
        return new MeshNewAddDeviceAdapter.MeshAddDeviceViewHolder(itemView);
    }

    public interface OnClickListener {
        void onItemClick(MeshAddDeviceBean device);
    }

    public class MeshAddDeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public SimpleDraweeView dotView;
        public SimpleDraweeView iconView;
        public TextView nameView;

        public LottieAnimationView progressView;

        public TextView statusView;


        public MeshAddDeviceBean device;

        private final Drawable defaultDotImage;
        private final Drawable defaultDotBackground;

        public MeshAddDeviceViewHolder(View itemView) {
            super(itemView);
            this.dotView = itemView.findViewById(EntranceId.iv_device_list_dot);
            this.iconView = itemView.findViewById(EntranceId.iv_device_icon);
            this.nameView = itemView.findViewById(EntranceId.tv_device);
            this.progressView = itemView.findViewById(EntranceId.animation_progress);
            this.statusView = itemView.findViewById(EntranceId.tv_device_status);
            // The layout's own dot drawables are kept so the adding state can restore them after a
            // failed or succeeded bind has replaced them on this recycled holder.
            this.defaultDotImage = dotView.getDrawable();
            this.defaultDotBackground = dotView.getBackground();
            dotView.setOnClickListener(this);
            statusView.setOnClickListener(this);

        }

        public void bind(MeshAddDeviceBean device) {
            this.device = device;
            // A non-empty name is used directly as the icon URI; otherwise a cached product icon
            // is shown and copied into the name, else the default device icon.
            if (TextUtils.isEmpty(device.getName())) {
                String nodeId = this.device.getNodeId();
                if (!TextUtils.isEmpty(nodeId) && productInfoMap.containsKey(nodeId)) {
                    ProductInfoBean infoBean = productInfoMap.get(nodeId);
                    if (!TextUtils.isEmpty(infoBean.getIcon())) {
                        iconView.setImageURI(infoBean.getIcon());
                        this.device.setName(infoBean.getIcon());
                    } else {
                        this.iconView.setImageResource(R.drawable.bluemesh_icon_device_defult);
                    }
                } else {
                    this.iconView.setImageResource(R.drawable.bluemesh_icon_device_defult);
                }
            } else {
                iconView.setImageURI(this.device.getName());
            }
            // Reset first, because a row last bound as progressing would otherwise keep the dot
            // hidden and the animation showing.
            this.progressView.setVisibility(View.INVISIBLE);
            this.dotView.setVisibility(View.VISIBLE);

            if (selectable) {
                this.dotView.setAlpha(1f);
            } else {
                this.dotView.setAlpha(.4f);
            }
            if (this.device.getType() == STATUS_FAILED) {
                this.statusView.setVisibility(View.GONE);
                this.dotView.setImageResource(R.drawable.icon_fail);
                this.dotView.setBackgroundResource(R.drawable.circle_fail_status_button);
            } else if (this.device.getType() == STATUS_ADDING) {
                this.statusView.setVisibility(View.VISIBLE);
                this.dotView.setImageDrawable(defaultDotImage);
                this.dotView.setBackground(defaultDotBackground);
            } else if (this.device.getType() == STATUS_SUCCEEDED) {
                this.statusView.setVisibility(View.GONE);
                this.dotView.setAlpha(1f);
                this.dotView.setImageResource(R.drawable.icon_correct);
                this.dotView.setBackgroundResource(R.drawable.circle_success_status_button);
            } else if (this.device.getType() == STATUS_PROGRESSING) {
                this.dotView.setVisibility(View.INVISIBLE);
                this.statusView.setVisibility(View.GONE);
                this.progressView.setVisibility(View.VISIBLE);
            }


            // An empty deviceId means no product name has arrived. An uncached node gets the
            // generic label plus a placeholder stored before loadProductInfo runs, so rebinding
            // while the query is pending does not start another; the MAC goes in the meshId
            // argument, and an empty node id gets the label only.
            if (TextUtils.isEmpty(this.device.getDeviceId())) {
                // 蓝牙设备
                if (!productInfoMap.containsKey(this.device.getNodeId())) {
                    this.nameView.setText(context.getString(EntranceString.ty_ble_device));
                    ProductInfoBean productInfo = new ProductInfoBean();
                    productInfo.setName(context.getString(EntranceString.ty_ble_device));
                    if (!TextUtils.isEmpty(this.device.getNodeId())) {
                        productInfoMap.put(this.device.getNodeId(), productInfo);
                        loadProductInfo(this.device.getNodeId(), device.getMac(), device);
                    }
                } else {
                    ProductInfoBean productInfoBean = productInfoMap.get(this.device.getNodeId());
                    this.nameView.setText(productInfoBean.getName());
                }
            } else {
                this.nameView.setText(this.device.getDeviceId());
            }

        }

        @Override
        public void onClick(View v) {
            // Taps on the dot and on the status text both report the bound device, after the
            // tracker records the click.
            ViewTrackerAgent.onClick(v);
            if (listener != null) {
                listener.onItemClick(device);
            }
        }
    }

}
